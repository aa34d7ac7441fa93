package electric.xml;

/**
* An XPathException is thrown when an xpath expression can not be compiled.
*
*/
public class XPathException extends Exception
{
	/**
	* Creates a new XPathException
	*
	* @param message the reason the expression was refused
	*/
	public XPathException( String message )
	{
		super( message );
	}
}
