package electric.util.classloader.filters;

/**
 * Decides which classes a TrackingClassLoader may load itself; the others come from its parent.
 */
public interface IClassFilter
{
	/**
	 * returns true if the tracking loader may load the named class itself
	 */
	public boolean accept( String className );
}
