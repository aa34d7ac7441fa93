package electric.util.fileloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file that a FileLoader found.
 */
public interface IFileEntry
{
	/**
	 * returns the file's name without its directory
	 */
	public String getName();

	/**
	 * returns the file's absolute path
	 */
	public String getAbsolutePath();

	/**
	 * opens the file for reading
	 */
	public InputStream openStream() throws IOException;
}
