package electric.util.classloader;

/**
 * Operations on class loaders.
 */
public final class ClassLoaders
{
	private ClassLoaders()
	{
	}

	/**
	 * loads the class through the context class loader of the current thread
	 */
	public static Class loadClass( String className ) throws ClassNotFoundException
	{
		return loadClass( className, getContextClassLoader() );
	}

	/**
	 * loads the class through the loader, or through this class's loader when it is null
	 */
	public static Class loadClass( String className, ClassLoader loader ) throws ClassNotFoundException
	{
		return Class.forName( className, true, loader == null ? ClassLoaders.class.getClassLoader() : loader );
	}

	/**
	 * returns true if ancestor is the loader or one of its parents
	 */
	public static boolean isAncestor( ClassLoader ancestor, ClassLoader loader )
	{
		for ( ClassLoader parent = loader; parent != null; parent = parent.getParent() )
		{
			if ( parent == ancestor )
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * returns true if the loader loads the class itself, not another of that name
	 */
	public static boolean canLoad( ClassLoader loader, Class type )
	{
		try
		{
			return loader.loadClass( type.getName() ) == type;
		}
		catch ( ClassNotFoundException exception )
		{
			return false;
		}
	}

	/**
	 * returns the context class loader of the current thread
	 */
	public static ClassLoader getContextClassLoader()
	{
		return Thread.currentThread().getContextClassLoader();
	}

	/**
	 * sets the context class loader of the current thread
	 */
	public static void setContextClassLoader( ClassLoader loader )
	{
		Thread.currentThread().setContextClassLoader( loader );
	}
}
