/*
 * Holds a block of text in one mutable string and edits it by DOM offset and count, building a new
 * string from substrings on each change. Every offset-based method throws DOMException
 * INDEX_SIZE_ERR when the offset lies outside 0..length or, where a count is taken, the count is
 * negative; a count that runs past the end is clipped to the end.
 */
package electric.xml;

import org.w3c.dom.DOMException;

/**
* A CharacterData is the abstract base class for nodes that hold a block
* of character data.
*
*/
public abstract class CharacterData extends Child implements org.w3c.dom.CharacterData
{
	/** the string */
	protected String string;

	public CharacterData( Parent parent )
	{
		// The string field is left null here until setData or setNodeValue assigns it.
		super( parent );
	}

	public CharacterData( String string )
	{
		this.string = string;
	}

	/**
	* Returns an approximation to the size of the string value of this node
	*/
	public int size()
	{
		return string.length();
	}

	public String getNodeValue()
	{
		return string;
	}

	public void setNodeValue( String nodeValue )
	{
		string = nodeValue;
	}

	public String getData()
	{
		return string;
	}

	public int getLength()
	{
		return string.length();
	}

	public void setData( String data )
	{
		string = data;
	}

	public void appendData( String arg )
	{
		string += arg;
	}

	public void deleteData( int offset, int count )
		throws DOMException
	{
		if( offset < 0 || offset > string.length() || count < 0 )
		{
			throw new DOMException( DOMException.INDEX_SIZE_ERR, "offset = "+offset+", count = "+count+", string = "+string );
		}

		// Clips to the end: on "abcdef", offset 2 and count 10 give 12 >= 6, leaving "ab"; count 2
		// takes the else branch, giving "ab" + "ef".
		if( offset+count >= string.length() )
		{
			string = string.substring( 0, offset );
		}
		else
		{
			string = string.substring( 0, offset ) + string.substring( offset+count );
		}
	}

	public void insertData( int offset, String arg )
		throws DOMException
	{
		if( offset < 0 || offset > string.length() )
		{
			throw new DOMException( DOMException.INDEX_SIZE_ERR, "offset = "+offset+", string = "+string );
		}

		string = string.substring( 0, offset ) + arg + string.substring( offset );
	}

	public void replaceData( int offset, int count, String arg )
		throws DOMException
	{
		if( offset < 0 || offset > string.length() || count < 0 )
		{
			throw new DOMException( DOMException.INDEX_SIZE_ERR, "offset = "+offset+", count = "+count+", string = "+string );
		}

		// Same clipping as deleteData, so everything from offset onward is replaced by arg.
		if( offset+count >= string.length() )
		{
			string = string.substring( 0, offset ) + arg;
		}
		else
		{
			string = string.substring( 0, offset ) + arg + string.substring( offset+count );
		}
	}

	public String substringData( int offset, int count )
		throws DOMException
	{
		if( offset < 0 || offset > string.length() || count < 0 )
		{
			throw new DOMException( DOMException.INDEX_SIZE_ERR, "offset = "+offset+", count = "+count+", string = "+string );
		}

		// On "abcdef", offset 4 and count 5 give 9 >= 6, so "ef" is returned rather than an
		// out-of-range substring call.
		if( offset+count >= string.length() )
		{
			return string.substring( offset );
		}
		return string.substring( offset, offset+count );
	}
}
