package electric.xml;

/**
* A NodeReader reads the characters of XML text, with the tokens and
* references of the XML syntax.
*
*/
public final class NodeReader
{
	/** the text */
	private final String text;

	/** the index of the next character */
	private int index;

	/**
	* Creates a reader of the given XML text
	*/
	public NodeReader( String text )
	{
		this.text = text;
	}

	/**
	* Returns the next character and moves past it, or -1 at the end
	*/
	public int read()
	{
		return index < text.length() ? text.charAt( index++ ) : -1;
	}

	/**
	* Returns the next character without moving past it, or -1 at the end
	*/
	public int peek()
	{
		return index < text.length() ? text.charAt( index ) : -1;
	}

	/**
	* Reads a name (letters, digits, '_', '-', '.'; not ':')
	*
	* @exception ParseException if no name is there
	*/
	public String readToken()
		throws ParseException
	{
		int start = index;
		while( index < text.length() )
		{
			char ch = text.charAt( index );
			if( !Character.isLetterOrDigit( ch ) && ch != '_' && ch != '-' && ch != '.' )
			{
				break;
			}
			index++;
		}

		if( index == start )
		{
			throw error( "name expected" );
		}
		return text.substring( start, index );
	}

	/**
	* Skips whitespace, then reads the given character
	*
	* @exception ParseException if another character is there
	*/
	public void readChar( char ch )
		throws ParseException
	{
		skipWhitespace();
		if( read() != ch )
		{
			index--;
			throw error( "'"+ch+"' expected" );
		}
	}

	/**
	* Moves past any whitespace
	*/
	public void skipWhitespace()
	{
		while( index < text.length() && Character.isWhitespace(text.charAt( index )) )
		{
			index++;
		}
	}

	/**
	* Reads the text up to the pattern and moves past the pattern
	*
	* @param pattern the text that ends what is read
	* @param size the starting size of the buffer that replaces the references
	* @return the text read, with its entity and character references replaced
	* @exception ParseException if the pattern or a reference is malformed or missing
	*/
	public String readToPattern( String pattern, int size )
		throws ParseException
	{
		return replaceReferences( readRaw(pattern), size );
	}

	/**
	* Moves past the given text if it comes next
	*/
	boolean readIf( String prefix )
	{
		if( text.startsWith( prefix, index ) )
		{
			index += prefix.length();
			return true;
		}
		return false;
	}

	/**
	* Reads the text up to the pattern as it is, and moves past the pattern
	*/
	String readRaw( String pattern )
		throws ParseException
	{
		int end = text.indexOf( pattern, index );
		if( end < 0 )
		{
			throw error( "'"+pattern+"' expected" );
		}

		String raw = text.substring( index, end );
		index = end + pattern.length();
		return raw;
	}

	/**
	* Reads text up to the next '<' or the end, with its references replaced
	*/
	String readText()
		throws ParseException
	{
		int end = text.indexOf( '<', index );
		if( end < 0 )
		{
			end = text.length();
		}

		String raw = text.substring( index, end );
		index = end;
		return replaceReferences( raw, raw.length() );
	}

	/**
	* Moves past a document type declaration, internal subset included
	*/
	void skipDoctype()
		throws ParseException
	{
		int depth = 0;
		for( int ch = read(); ch != '>' || depth > 0; ch = read() )
		{
			if( ch == -1 )
			{
				throw error( "'>' expected" );
			}
			depth += ch == '[' ? 1 : ch == ']' ? -1 : 0;
		}
	}

	/**
	* Replaces &lt; &gt; &amp; &apos; &quot; &#N; and &#xN; with their characters
	*/
	private String replaceReferences( String raw, int size )
		throws ParseException
	{
		int amp = raw.indexOf( '&' );
		if( amp < 0 )
		{
			return raw;
		}

		StringBuffer buffer = new StringBuffer( size );
		int start = 0;
		while( amp >= 0 )
		{
			int semicolon = raw.indexOf( ';', amp );
			if( semicolon < 0 )
			{
				throw error( "';' expected after &" );
			}

			buffer.append( raw, start, amp );
			String name = raw.substring( amp + 1, semicolon );
			if( name.equals("lt") )
			{
				buffer.append( '<' );
			}
			else if( name.equals("gt") )
			{
				buffer.append( '>' );
			}
			else if( name.equals("amp") )
			{
				buffer.append( '&' );
			}
			else if( name.equals("apos") )
			{
				buffer.append( '\'' );
			}
			else if( name.equals("quot") )
			{
				buffer.append( '\"' );
			}
			else if( name.startsWith("#") )
			{
				try
				{
					boolean hex = name.startsWith( "#x" );
					buffer.appendCodePoint( Integer.parseInt(name.substring( hex ? 2 : 1 ), hex ? 16 : 10) );
				}
				catch( IllegalArgumentException exception )
				{
					throw error( "bad character reference &"+name+";" );
				}
			}
			else
			{
				throw error( "unknown entity &"+name+";" );
			}
			start = semicolon + 1;
			amp = raw.indexOf( '&', start );
		}
		buffer.append( raw, start, raw.length() );
		return buffer.toString();
	}

	/**
	* Returns a ParseException that gives the line of the current position
	*/
	private ParseException error( String message )
	{
		int line = 1;
		for( int i = text.indexOf( '\n' ); i >= 0 && i < index; i = text.indexOf( '\n', i + 1 ) )
		{
			line++;
		}
		return new ParseException( message+" at line "+line );
	}
}
