package electric.util.encoding;

/**
 * Encoding names as XML declarations give them.
 */
public final class XMLEncodings
{
	private XMLEncodings()
	{
	}

	/**
	 * Returns the Java name of the given XML encoding name. Java's charsets accept the IANA names
	 * that XML declarations use, so the name is returned as it is.
	 */
	public static String getJavaEncoding( String xmlEncoding )
	{
		return xmlEncoding;
	}
}
