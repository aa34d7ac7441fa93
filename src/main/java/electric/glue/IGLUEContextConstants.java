package electric.glue;

/**
 * Names of the thread context properties of the platform.
 */
public interface IGLUEContextConstants
{
	/** the Vector to which a managed object's begin() adds the class loaders it uses */
	public static final String CLASSLOADERS = "classloaders";
}
