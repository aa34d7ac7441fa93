package electric.util.classpath;

import electric.util.array.ArrayUtil;

import java.io.File;

/**
 * A class path of directories and archives that follows its class path events: an archive added
 * joins the path and a file removed leaves it.
 */
public class ClassPathSource implements IClassPathSource, IClassPathEventListener
{
	private File[] files;

	/**
	 * @param files the directories and archives of the class path, in search order
	 */
	public ClassPathSource( File[] files )
	{
		this.files = files;
	}

	/**
	 * returns the directories and archives of the class path, in search order
	 */
	public synchronized File[] getFiles()
	{
		return files;
	}

	/**
	 * returns the paths of the class path's directories and archives
	 */
	public synchronized String[] getClassPath()
	{
		String[] paths = new String[ files.length ];
		for ( int i = 0; i < files.length; i++ )
		{
			paths[ i ] = files[ i ].getPath();
		}

		return paths;
	}

	/**
	 * adds the archives (.jar, .zip) among the files that are not on the path yet
	 */
	public synchronized void classesAdded( File[] added )
	{
		for ( int i = 0; i < added.length; i++ )
		{
			String name = added[ i ].getName();
			if ( (name.endsWith( ".jar" ) || name.endsWith( ".zip" )) && !ArrayUtil.contains( added[ i ], files ) )
			{
				files = (File[]) ArrayUtil.addElement( files, added[ i ] );
			}
		}
	}

	/**
	 * removes the files from the path
	 */
	public synchronized void classesRemoved( File[] removed )
	{
		for ( int i = 0; i < removed.length; i++ )
		{
			files = (File[]) ArrayUtil.removeElement( files, removed[ i ] );
		}
	}

	/**
	 * does nothing: a modified file stays where it is on the path
	 */
	public void classesModified( File[] modified )
	{
	}
}
