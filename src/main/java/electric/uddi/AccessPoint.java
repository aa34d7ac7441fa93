package electric.uddi;

import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * The address of a binding, with the URLType that says what kind of address it is.
 */
public final class AccessPoint implements ISerializable {
    private String urlType;
    private String address;

    public AccessPoint() {}

    public AccessPoint( String urlType, String address ) {
	this.urlType = urlType;
	this.address = address;
    }

    public void write( IWriter out ) throws IOException {
	IWriter writer = out.writeElement( "accessPoint" );
	writer.writeAttribute( "URLType", urlType );
	writer.writeObject( address );
    }

    public void read( IReader in ) throws IOException {
	urlType = in.readAttributeValue( "URLType" );
	address = (String) in.readObject();
    }
}
