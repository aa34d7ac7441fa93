package electric.util.named;

/**
 * Something named by a namespace and a local name.
 */
public interface IQNamed
{
	/**
	 * Returns the namespace of the name, or null if it has none.
	 */
	String getNamespace();

	/**
	 * Returns the fully qualified name (namespace:name).
	 */
	String getQName();
}
