package electric.util.string;

/**
 * Operations on strings and Java names.
 */
public final class Strings
{
	private Strings()
	{
	}

	/**
	 * returns the string with its first character in upper case
	 */
	public static String getCapitalized( String string )
	{
		if ( string.length() == 0 )
		{
			return string;
		}

		return Character.toUpperCase( string.charAt( 0 ) ) + string.substring( 1 );
	}

	/**
	 * returns the package of a qualified Java name, or null when it has none
	 */
	public static String getJavaPackage( String javaName )
	{
		int dot = javaName.lastIndexOf( '.' );
		return (dot == -1 ? null : javaName.substring( 0, dot ));
	}

	/**
	 * returns a qualified Java name without its package
	 */
	public static String getLocalJavaName( String javaName )
	{
		return javaName.substring( javaName.lastIndexOf( '.' ) + 1 );
	}
}
