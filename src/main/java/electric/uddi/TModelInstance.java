/*
 * Names the tModel a binding complies with, by key only: write adds a tModelInstanceInfo element
 * whose one attribute is tModelKey, and read takes that attribute back.
 */
package electric.uddi;

import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A reference from a binding to the tModel it complies with.
 */
public final class TModelInstance implements ISerializable {
    private String tModelKey;

    /**
     * UDDIUtil.readList needs this constructor to make an instance before read fills it.
     */
    public TModelInstance() {}

    public TModelInstance( String tModelKey ) {
	this.tModelKey = tModelKey;
    }

    public void write( IWriter out ) throws IOException {
	out.writeElement( "tModelInstanceInfo" ).writeAttribute( "tModelKey", tModelKey );
    }

    public void read( IReader in ) throws IOException {
	tModelKey = in.readAttributeValue( "tModelKey" );
    }
}
