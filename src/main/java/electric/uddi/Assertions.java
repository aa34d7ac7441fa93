/*
 * Holds a list of publisher assertions and writes it as a publisherAssertions element. The
 * truncated flag is read from input but never written.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A list of publisher assertions.
 */
public final class Assertions implements ISerializable, IUDDIConstants {
    public Assertion[] list;
    public boolean truncated;

    public Assertions() {

	// Starts as an empty array, so write works on an instance that was never read.
	list = new Assertion[ 0 ];
    }

    public Assertions( Assertion[] list ) {
	this.list = list;
    }

    public void write( IWriter out ) throws IOException {
	IWriter assertionList = out.writeElement( "publisherAssertions" );

	// user names are not written
	for( int i = 0; i < list.length; i++ )
	    list[ i ].write( assertionList, false, false );
    }

    public void read( IReader in ) throws IOException {
	// Any value other than exactly "true", including a missing attribute, gives false.
	truncated = "true".equals( in.readAttributeValue( "truncated" ) );

	list = (Assertion[]) UDDIUtil.readList( in, Assertion.class );
    }
}
