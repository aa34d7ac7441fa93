package electric.util.directory.filters;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files whose names end with one of the extensions, such as ".map".
 */
public final class ExtensionFilter implements FileFilter
{
	private String[] extensions;

	public ExtensionFilter( String[] extensions )
	{
		this.extensions = extensions;
	}

	/**
	 * returns true if the file's name ends with one of the extensions
	 */
	public boolean accept( File file )
	{
		for ( int i = 0; i < extensions.length; i++ )
		{
			if ( file.getName().endsWith( extensions[ i ] ) )
			{
				return true;
			}
		}

		return false;
	}
}
