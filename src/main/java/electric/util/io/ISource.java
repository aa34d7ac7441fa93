package electric.util.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A source of bytes that can write itself to a stream.
 */
public interface ISource
{
	/**
	 * writes the bytes of this source to a stream
	 */
	public void write( OutputStream stream ) throws IOException;

	/**
	 * returns true if write can be called again with the same bytes
	 */
	public boolean canResend();

	/**
	 * returns the number of bytes written
	 */
	public int getLength();
}
