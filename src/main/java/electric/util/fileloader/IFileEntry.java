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

	public String getAbsolutePath();

	public InputStream openStream() throws IOException;
}
