package electric.util.java;

/**
 * What the running virtual machine supports.
 */
public final class VMOptions
{
	private VMOptions()
	{
	}

	/**
	 * returns true if ClassLoader.getParent() is available
	 */
	public static boolean supportsGetParent()
	{
		return true;
	}

	/**
	 * returns the Java name of the UTF-8 encoding
	 */
	public static String getUTF8()
	{
		return "UTF-8";
	}
}
