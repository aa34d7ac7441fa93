package electric.xml.io.encoded;

import electric.xml.Element;
import electric.xml.io.ElementReader;

/**
 * Reads objects from an element by their xsi:type, as EncodedWriter writes them.
 */
public class EncodedReader extends ElementReader
{
	/**
	 * Opens a reader on the element.
	 */
	public EncodedReader( Element element )
	{
		super( element, true );
	}
}
