package electric.util.directory.filters;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files of one name.
 */
public final class NameFilter implements FileFilter
{
	private String name;

	public NameFilter( String name )
	{
		this.name = name;
	}

	/**
	 * returns true if the file has the name of this filter
	 */
	public boolean accept( File file )
	{
		return file.getName().equals( name );
	}
}
