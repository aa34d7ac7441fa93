package electric.util.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Operations on streams.
 */
public final class Streams
{
	private Streams()
	{
	}

	/**
	 * reads one line and returns it without its CR LF; returns "" for an empty line and at the
	 * end of the stream.
	 */
	public static String readLine( InputStream input ) throws IOException
	{
		StringBuffer buffer = new StringBuffer();
		int ch;
		while ( (ch = input.read()) != -1 && ch != '\n' )
		{
			if ( ch != '\r' )
			{
				buffer.append( (char) ch );
			}
		}

		return buffer.toString();
	}

	/**
	 * reads the stream to its end
	 */
	public static byte[] readFully( InputStream input ) throws IOException
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[ 4096 ];
		int read;
		while ( (read = input.read( buffer )) != -1 )
		{
			output.write( buffer, 0, read );
		}

		return output.toByteArray();
	}

	/**
	 * reads up to length bytes, fewer at the end of the stream
	 */
	public static byte[] readUpTo( InputStream input, int length ) throws IOException
	{
		byte[] buffer = new byte[ length ];
		int total = 0;
		int read;
		while ( total < length && (read = input.read( buffer, total, length - total )) != -1 )
		{
			total += read;
		}

		if ( total == length )
		{
			return buffer;
		}

		byte[] result = new byte[ total ];
		System.arraycopy( buffer, 0, result, 0, total );
		return result;
	}

	/**
	 * returns a writer to the file in the encoding
	 */
	public static Writer getWriter( File file, String encoding ) throws IOException
	{
		return getWriter( new FileOutputStream( file ), encoding );
	}

	/**
	 * returns a writer to the stream in the encoding
	 */
	public static Writer getWriter( OutputStream output, String encoding ) throws IOException
	{
		return new OutputStreamWriter( output, encoding );
	}
}
