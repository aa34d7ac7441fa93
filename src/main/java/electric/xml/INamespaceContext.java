package electric.xml;

/**
 * Maps namespace prefixes to namespaces.
 */
public interface INamespaceContext
{
	/**
	 * Returns the namespace the prefix stands for, the default namespace for a null prefix, or
	 * null if the prefix is not declared.
	 */
	String getNamespace( String prefix );
}
