package electric.xml;

import java.io.IOException;

import org.w3c.dom.DOMException;

/**
* A Text node holds character data of an element; CDATA sections are read
* as Text too.
*
*/
public class Text extends CharacterData implements org.w3c.dom.Text
{
	/**
	* Creates a text node holding the string
	*/
	public Text( String string )
	{
		super( string );
	}

	/**
	* Returns a clone of this text node
	*/
	public Object clone()
	{
		return new Text( string );
	}

	/**
	* Writes the string, with its special characters as references
	*/
	public void write( NodeWriter writer )
		throws IOException
	{
		writeWithSubstitution( writer, string );
	}

	/**
	* Writes the string with &amp;, &lt;, &gt; and the current attribute quote
	* character written as references
	*/
	public static void writeWithSubstitution( NodeWriter writer, String string )
		throws IOException
	{
		char quote = Attribute.getQuoteCharacter();
		for( int i = 0; i < string.length(); i++ )
		{
			char ch = string.charAt( i );
			if( ch == '&' )
			{
				writer.write( "&amp;" );
			}
			else if( ch == '<' )
			{
				writer.write( "&lt;" );
			}
			else if( ch == '>' )
			{
				writer.write( "&gt;" );
			}
			else if( ch == quote )
			{
				writer.write( ch == '\'' ? "&apos;" : "&quot;" );
			}
			else
			{
				writer.write( ch );
			}
		}
	}

	//----------------------------------------------------------------------
	// methods for org.w3c.dom.Text interface
	//---------------------------------------------------------------------

	public short getNodeType()
	{
		return TEXT_NODE;
	}

	public String getNodeName()
	{
		return "#text";
	}

	public org.w3c.dom.Text splitText( int offset )
		throws DOMException
	{
		if( offset < 0 || offset > string.length() )
		{
			throw new DOMException( DOMException.INDEX_SIZE_ERR, "offset = "+offset+", string = "+string );
		}

		Text rest = new Text( string.substring(offset) );
		string = string.substring( 0, offset );
		setNextSiblingChild( rest );
		return rest;
	}

	public boolean isElementContentWhitespace()
	{
		return false;
	}

	public String getWholeText()
	{
		Node node = this;
		while( node.previous instanceof Text )
		{
			node = node.previous;
		}

		StringBuffer buffer = new StringBuffer();
		for( ; node instanceof Text; node = node.next )
		{
			buffer.append( ((Text)node).string );
		}
		return buffer.toString();
	}

	public org.w3c.dom.Text replaceWholeText( String content )
		throws DOMException
	{
		while( previous instanceof Text )
		{
			((Text)previous).remove();
		}
		while( next instanceof Text )
		{
			((Text)next).remove();
		}

		string = content;
		if( content == null || content.length() == 0 )
		{
			remove();
			return null;
		}
		return this;
	}

	/**
	* Takes this node out of its parent
	*/
	private void remove()
	{
		unlink();
		setParent( null );
	}
}
