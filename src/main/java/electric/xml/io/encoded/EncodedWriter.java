package electric.xml.io.encoded;

import electric.xml.Element;
import electric.xml.io.ElementWriter;

/**
 * Writes objects into an element with their xsi:type, so that EncodedReader rebuilds them
 * from the element alone.
 */
public class EncodedWriter extends ElementWriter
{
	/**
	 * Opens a writer on the element.
	 */
	public EncodedWriter( Element element )
	{
		super( element, true, element );
	}
}
