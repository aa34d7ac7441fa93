package electric.util.constructor;

import electric.util.classloader.ClassLoaders;
import electric.util.reflect.Creator;

/**
 * Makes an object through the constructor of the given parameter types, with the string
 * arguments converted to those types.
 */
public class Constructor implements IInstantiator
{
	private String className;
	private Class[] parameterTypes;
	private String[] args;
	private ClassLoader loader;

	public Constructor( String className, Class[] parameterTypes, String[] args )
	{
		this.className = className;
		this.parameterTypes = parameterTypes;
		this.args = args;
	}

	public String getClassName()
	{
		return className;
	}

	public void setClassLoader( ClassLoader loader )
	{
		this.loader = loader;
	}

	/**
	 * returns a new instance, the class loaded through the loader set, or this class's loader
	 */
	public Object newInstance() throws Throwable
	{
		return Creator.newInstance( ClassLoaders.loadClass( className, loader ), parameterTypes, args );
	}
}
