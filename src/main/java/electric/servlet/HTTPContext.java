package electric.servlet;

import javax.servlet.ServletContext;

/**
 * The servlet context of an application in this library's servlet engine.
 */
public abstract class HTTPContext implements ServletContext
{
	/**
	 * returns the class loader of the application this context serves
	 */
	public abstract ClassLoader getClassLoader();
}
