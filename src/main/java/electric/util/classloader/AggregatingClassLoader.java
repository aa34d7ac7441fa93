package electric.util.classloader;

/**
 * A class loader that finds the classes its parent can't find in a list of
 * other class loaders, so that classes of unrelated loaders are visible
 * together.
 */
public final class AggregatingClassLoader extends ClassLoader
{
	private ClassLoader[] others;

	/**
	 * @param parent the loader asked first
	 * @param others the loaders asked in order when the parent can't find a class
	 */
	public AggregatingClassLoader( ClassLoader parent, ClassLoader[] others )
	{
		super( parent );
		this.others = others;
	}

	/**
	 * returns the class of the first other loader that finds it
	 */
	protected Class findClass( String name ) throws ClassNotFoundException
	{
		for ( int i = 0; i < others.length; i++ )
		{
			try
			{
				return others[ i ].loadClass( name );
			}
			catch ( ClassNotFoundException exception )
			{
				// try the next loader
			}
		}

		throw new ClassNotFoundException( name );
	}
}
