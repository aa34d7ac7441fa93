package electric.xml.io;

import electric.util.Value;
import electric.xml.Element;
import electric.xml.Elements;

import java.io.IOException;

/**
 * The reader that EncodedReader and LiteralReader share. An element with xsi:nil reads as null;
 * an encoded reader rebuilds an object of the element's xsi:type, and otherwise reading without a
 * type gives the element's text.
 */
public class ElementReader implements IReader
{
	protected Element element;
	protected boolean encoded;

	/**
	 * Opens a reader on the element, encoded or literal.
	 */
	protected ElementReader( Element element, boolean encoded )
	{
		this.element = element;
		this.encoded = encoded;
	}

	public Element getElement()
	{
		return element;
	}

	public Object readObject()
		throws IOException
	{
		if( isNil() )
		{
			return null;
		}

		String type = encoded ? getXSIAttribute( "type" ) : null;
		if( type == null )
		{
			return element.getString();
		}

		int colon = type.indexOf( ':' );
		String prefix = colon < 0 ? "" : type.substring( 0, colon );
		return readObject( Mappings.getType( element.getNamespace( prefix ), type.substring( colon + 1 ) ) );
	}

	public Object readObject( Type type )
		throws IOException
	{
		if( isNil() )
		{
			return null;
		}

		Value value = new Value();
		type.readObject( this, value );
		return value.getObject();
	}

	/**
	 * Returns true when the element has xsi:nil="true" or "1", XML Schema's two true booleans.
	 */
	private boolean isNil()
	{
		String nil = getXSIAttribute( "nil" );
		return "true".equals( nil ) || "1".equals( nil );
	}

	/**
	 * Returns the value of the element's attribute of that name in the XSI namespace, or null.
	 */
	private String getXSIAttribute( String name )
	{
		String prefix = element.lookupPrefix( Type.XSI );
		return prefix == null ? null : element.getAttributeValue( prefix + ":" + name );
	}

	public IReader getReader( String name )
	{
		Element child = element.getElement( name );
		return child == null ? null : new ElementReader( child, encoded );
	}

	public IReader[] getReaders( String name )
	{
		Elements children = element.getElements( name );
		IReader[] readers = new IReader[ children.size() ];
		for( int i = 0; i < readers.length; i++ )
		{
			readers[ i ] = new ElementReader( children.next(), encoded );
		}

		return readers;
	}

	public Element readElement( String name )
	{
		return element.getElement( name );
	}

	public String readString( String name )
	{
		Element child = element.getElement( name );
		return child == null ? null : child.getString();
	}

	public String readAttributeValue( String name )
	{
		return element.getAttributeValue( name );
	}
}
