package electric.util.classloader;

import electric.util.array.ArrayUtil;
import electric.util.classloader.filters.IClassFilter;
import electric.util.classpath.ClassPathSource;
import electric.util.io.Streams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads classes from the directories and archives of a class path source before asking its
 * parent, the loader of this class, and records the files it read them from: the class file of a
 * directory, or the archive.
 */
public class TrackingClassLoader extends ClassLoader
{
	private ClassPathSource source;
	private IClassFilter[] filters;
	private File[] used = new File[ 0 ];

	/**
	 * @param source the class path to load from
	 * @param filters the classes this loader may load itself are those every filter accepts
	 */
	public TrackingClassLoader( ClassPathSource source, IClassFilter[] filters )
	{
		super( TrackingClassLoader.class.getClassLoader() );
		this.source = source;
		this.filters = filters;
	}

	protected synchronized Class loadClass( String name, boolean resolve ) throws ClassNotFoundException
	{
		Class type = findLoadedClass( name );
		if ( type == null && accepts( name ) )
		{
			type = loadOwnClass( name );
		}

		if ( type == null )
		{
			return super.loadClass( name, resolve );
		}

		if ( resolve )
		{
			resolveClass( type );
		}

		return type;
	}

	private boolean accepts( String name )
	{
		for ( int i = 0; i < filters.length; i++ )
		{
			if ( !filters[ i ].accept( name ) )
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * returns the class defined from the first class path element that holds it, or null
	 */
	private Class loadOwnClass( String name ) throws ClassNotFoundException
	{
		String path = name.replace( '.', '/' ) + ".class";
		File[] files = source.getFiles();
		try
		{
			for ( int i = 0; i < files.length; i++ )
			{
				byte[] bytes = null;
				File file = null;
				if ( files[ i ].isDirectory() )
				{
					file = new File( files[ i ], path );
					if ( file.isFile() )
					{
						bytes = read( new FileInputStream( file ) );
					}
				}
				else if ( files[ i ].isFile() )
				{
					ZipFile zip = new ZipFile( files[ i ] );
					try
					{
						ZipEntry entry = zip.getEntry( path );
						if ( entry != null )
						{
							bytes = read( zip.getInputStream( entry ) );
							file = files[ i ];
						}
					}
					finally
					{
						zip.close();
					}
				}

				if ( bytes != null )
				{
					addUsed( file );
					return defineClass( name, bytes, 0, bytes.length );
				}
			}
		}
		catch ( IOException exception )
		{
			throw new ClassNotFoundException( name, exception );
		}

		return null;
	}

	private static byte[] read( InputStream input ) throws IOException
	{
		try
		{
			return Streams.readFully( input );
		}
		finally
		{
			input.close();
		}
	}

	private synchronized void addUsed( File file )
	{
		if ( !ArrayUtil.contains( file, used ) )
		{
			used = (File[]) ArrayUtil.addElement( used, file );
		}
	}

	/**
	 * returns true if this loader read a class from one of the files
	 */
	public synchronized boolean usesFiles( File[] files )
	{
		for ( int i = 0; i < files.length; i++ )
		{
			if ( ArrayUtil.contains( files[ i ], used ) )
			{
				return true;
			}
		}

		return false;
	}
}
