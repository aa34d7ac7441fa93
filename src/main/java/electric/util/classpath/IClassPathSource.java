package electric.util.classpath;

/**
 * A source of class path entries.
 */
public interface IClassPathSource
{
	/**
	 * returns the class path entries, each a folder or archive path
	 */
	String[] getClassPath();
}
