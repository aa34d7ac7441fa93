package electric.xml;

/**
* The kinds of the steps and predicates an xpath expression is parsed into.
*
*/
public interface IXPathConstants
{
	/** a leading '/': the top of the context node's tree */
	int ROOT = 0;

	/** '.' */
	int SELF = 1;

	/** '..' */
	int PARENT = 2;

	/** a child element name test: name, prefix:name, * or prefix:* */
	int ELEMENT = 3;

	/** '@name' */
	int ATTRIBUTE = 4;

	/** 'text()' */
	int TEXT = 5;

	/** the predicate [n] */
	int POSITION = 6;

	/** the predicate [@name='value'] */
	int ATTRIBUTE_VALUE = 7;
}
