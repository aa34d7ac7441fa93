package electric.xml.io;

import java.io.IOException;

/**
 * An object that writes itself through an IWriter and reads itself back through an IReader.
 */
public interface ISerializable
{
	/**
	 * Writes this object to the writer.
	 */
	void write( IWriter writer )
		throws IOException;

	/**
	 * Reads this object's state from the reader.
	 */
	void read( IReader reader )
		throws IOException;
}
