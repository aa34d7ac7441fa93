package electric.xml.io.literal;

import electric.xml.Element;
import electric.xml.io.ElementReader;

/**
 * Reads objects from an element as LiteralWriter writes them; without a type, an element
 * reads as its text.
 */
public class LiteralReader extends ElementReader
{
	/**
	 * Opens a reader on the element.
	 */
	public LiteralReader( Element element )
	{
		super( element, false );
	}
}
