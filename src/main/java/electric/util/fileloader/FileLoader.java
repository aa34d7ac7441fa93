package electric.util.fileloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Finds files in the file system by path.
 */
public class FileLoader
{
	/**
	 * returns the files directly in the directory, none when it does not exist
	 */
	public IFileEntry[] getEntries( String directory )
	{
		File[] files = new File( directory ).listFiles();
		IFileEntry[] entries = new IFileEntry[ files == null ? 0 : files.length ];
		for ( int i = 0; i < entries.length; i++ )
		{
			entries[ i ] = new Entry( files[ i ] );
		}

		return entries;
	}

	/**
	 * returns the file at the path; FileNotFoundException when there is none
	 */
	public IFileEntry getEntry( String path ) throws IOException
	{
		File file = new File( path );
		if ( !file.isFile() )
		{
			throw new FileNotFoundException( path );
		}

		return new Entry( file );
	}

	private static final class Entry implements IFileEntry
	{
		private File file;

		Entry( File file )
		{
			this.file = file;
		}

		public String getName()
		{
			return file.getName();
		}

		public String getAbsolutePath()
		{
			return file.getAbsolutePath();
		}

		public InputStream openStream() throws IOException
		{
			return new FileInputStream( file );
		}
	}
}
