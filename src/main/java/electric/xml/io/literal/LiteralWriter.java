package electric.xml.io.literal;

import electric.xml.Element;
import electric.xml.io.ElementWriter;

/**
 * Writes objects into an element without xsi:type; LiteralReader reads them back given their type.
 */
public class LiteralWriter extends ElementWriter
{
	/**
	 * Opens a writer on the element.
	 */
	public LiteralWriter( Element element )
	{
		super( element, false, element );
	}
}
