/*
 * Wraps an array of binding templates as a bindingDetail element. write drops each binding's
 * userName attribute, and read fills the list from the element's children along with the truncated
 * attribute.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A list of binding templates.
 */
public final class Bindings implements ISerializable, IUDDIConstants {
    public Binding[] list;
    public boolean truncated;

    public Bindings() {
	// Starts as an empty array, so write works on a new instance.
	list = new Binding[ 0 ];
    }

    public Bindings( Binding[] bindings ) {
	list = bindings;
    }

    public void write( IWriter out ) throws IOException {
	IWriter bindingTemplateList = out.writeElement( "bindingDetail" );

	for( int i = 0; i < list.length; i++ )
	    list[ i ].write( bindingTemplateList, false );
    }

    public void read( IReader in ) throws IOException {
	// Only the exact string "true" sets truncated, and write never emits the flag.
	truncated = "true".equals( in.readAttributeValue( "truncated" ) );

	list = (Binding[]) UDDIUtil.readList( in, Binding.class );
    }
}
