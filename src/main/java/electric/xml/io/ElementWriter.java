package electric.xml.io;

import electric.xml.Element;
import electric.xml.io.schema.SchemaElement;

import java.io.IOException;

/**
 * The writer that EncodedWriter and LiteralWriter share. A null object is written as xsi:nil;
 * an encoded writer also gives each object element the xsi:type of its type, so that it reads
 * back from the element alone. Prefixes are declared on the element the first writer was opened
 * on, so that its children share them.
 */
public class ElementWriter implements IWriter
{
	protected Element element;
	protected boolean encoded;
	protected Element top;

	/**
	 * Opens a writer on the element, encoded or literal, that declares prefixes on top.
	 */
	protected ElementWriter( Element element, boolean encoded, Element top )
	{
		this.element = element;
		this.encoded = encoded;
		this.top = top;
	}

	public Element getElement()
	{
		return element;
	}

	public void writeObject( Object value )
		throws IOException
	{
		write( value, value == null ? null : Type.getType( value.getClass() ) );
	}

	public void writeObject( String name, Object value, Type type )
		throws IOException
	{
		new ElementWriter( element.addElement( name ), encoded, top ).write( value, type );
	}

	public void writeObject( SchemaElement element, Object value )
		throws IOException
	{
		writeObject( element.getName(), value, element.getType() );
	}

	/**
	 * Writes the value as the type into this writer's element.
	 */
	private void write( Object value, Type type )
		throws IOException
	{
		if( value == null )
		{
			element.setAttribute( Type.getPrefix( Type.XSI, top, "xsi" ) + ":nil", "true" );
			return;
		}

		if( encoded )
		{
			element.setAttribute( Type.getPrefix( Type.XSI, top, "xsi" ) + ":type", Type.getName( type.getNamespace(), type.getName(), top ) );
		}

		type.writeObject( this, value );
	}

	public IWriter writeElement( String name )
	{
		return new ElementWriter( element.addElement( name ), encoded, top );
	}

	public void writeAttribute( String name, String value )
	{
		if( value != null )
		{
			element.setAttribute( name, value );
		}
	}

	public void writeString( String name, String value )
	{
		if( value != null )
		{
			element.addElement( name ).setTextContent( value );
		}
	}
}
