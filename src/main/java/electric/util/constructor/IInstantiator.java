package electric.util.constructor;

/**
 * Makes an object of a named class, loading the class through the loader it is given.
 */
public interface IInstantiator
{
	/**
	 * returns the name of the class whose instance this makes
	 */
	public String getClassName();

	/**
	 * sets the loader that newInstance loads the class through
	 */
	public void setClassLoader( ClassLoader loader );

	/**
	 * returns a new instance of the class
	 */
	public Object newInstance() throws Throwable;
}
