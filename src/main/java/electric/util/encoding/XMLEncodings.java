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
	 * Returns the Java name of the given XML encoding name, UTF-8 when it is null. Java's
	 * charsets accept the IANA names that XML declarations use, so a name is returned as it is.
	 */
	public static String getJavaEncoding( String xmlEncoding )
	{
		return xmlEncoding == null ? "UTF-8" : xmlEncoding;
	}
}
