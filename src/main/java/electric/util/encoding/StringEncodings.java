package electric.util.encoding;

import java.io.UnsupportedEncodingException;

/**
 * Conversions between strings and the bytes of protocol text (ISO-8859-1).
 */
public final class StringEncodings
{
	private static final String PROTOCOL_ENCODING = "ISO-8859-1";

	private StringEncodings()
	{
	}

	/**
	 * returns the protocol bytes of the string
	 */
	public static byte[] toProtocolEncoding( String string )
	{
		try
		{
			return string.getBytes( PROTOCOL_ENCODING );
		}
		catch ( UnsupportedEncodingException exception )
		{
			throw new RuntimeException( exception.toString() );
		}
	}

	/**
	 * returns the string of the protocol bytes
	 */
	public static String fromProtocolEncoding( byte[] bytes )
	{
		try
		{
			return new String( bytes, PROTOCOL_ENCODING );
		}
		catch ( UnsupportedEncodingException exception )
		{
			throw new RuntimeException( exception.toString() );
		}
	}
}
