package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A description in the language named by xml:lang, or in no stated language when that is null.
 */
public final class Description implements ISerializable {
    private String text;
    private String lang;

    public Description() {}

    public Description( String text, String lang ) {
	this.text = text;
	this.lang = lang;
    }

    /**
     * Writes each description as a description element of out.
     */
    public static void writeList( IWriter out, Description[] descriptions ) throws IOException {
	UDDIUtil.writeList( out, descriptions );
    }

    /**
     * Reads the description elements of in.
     */
    public static Description[] readList( IReader in ) throws IOException {
	return (Description[]) UDDIUtil.readList( in.getReaders( "description" ), Description.class );
    }

    public void write( IWriter out ) throws IOException {
	IWriter writer = out.writeElement( "description" );
	writer.writeAttribute( "xml:lang", lang );
	writer.writeObject( text );
    }

    public void read( IReader in ) throws IOException {
	lang = in.readAttributeValue( "xml:lang" );
	text = (String) in.readObject();
    }
}
