package electric.util.io;

import java.io.Writer;

/**
 * A writer into an unsynchronized string buffer.
 */
public final class FastStringWriter extends Writer
{
	private final StringBuilder buffer;

	/**
	 * Creates a writer whose buffer starts with the given capacity.
	 */
	public FastStringWriter( int size )
	{
		buffer = new StringBuilder( size );
	}

	public void write( int ch )
	{
		buffer.append( (char) ch );
	}

	public void write( char[] chars, int offset, int length )
	{
		buffer.append( chars, offset, length );
	}

	public void write( String string )
	{
		buffer.append( string );
	}

	public void write( String string, int offset, int length )
	{
		buffer.append( string, offset, offset + length );
	}

	public void flush()
	{
	}

	public void close()
	{
	}

	/**
	 * Returns what has been written.
	 */
	public String toString()
	{
		return buffer.toString();
	}
}
