package electric.xml;

import java.util.Vector;

/**
* An IXPath is a compiled xpath expression that locates nodes.
*
*/
public interface IXPath
{
	/**
	* Returns the nodes the expression selects from the context node, each
	* once
	*
	* @param node the context node
	* @return a Vector of the selected nodes
	* @exception XPathException if a prefix in the expression is not declared
	* in the namespace context
	*/
	Vector getNodes( Node node )
		throws XPathException;
}
