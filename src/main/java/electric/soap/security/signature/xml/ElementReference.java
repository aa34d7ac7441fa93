package electric.soap.security.signature.xml;

/**
 * A reference to an element that a signature covers.
 */
public class ElementReference
{
}
