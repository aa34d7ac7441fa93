package electric.xml;

/**
* An IXPathFactory compiles xpath expressions into IXPath instances.
*
*/
public interface IXPathFactory
{
	/**
	* Returns a new IXPath for the expression
	*
	* @param xpath the xpath query expression
	* @param nsContext a mapping of prefixes to namespace uris
	* @exception XPathException if the expression can not be compiled
	*/
	IXPath newXPath( String xpath, INamespaceContext nsContext )
		throws XPathException;

	/**
	* Returns a new IXPath for the expression, reusing its compiled form
	* from an earlier request for the same expression
	*
	* @param xpath the xpath query expression
	* @param nsContext a mapping of prefixes to namespace uris
	* @exception XPathException if the expression can not be compiled
	*/
	IXPath newCachedXPath( String xpath, INamespaceContext nsContext )
		throws XPathException;

	/**
	* Returns the level of functionality this factory provides
	*/
	int getImplementationLevel();
}
