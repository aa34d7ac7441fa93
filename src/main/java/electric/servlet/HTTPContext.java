package electric.servlet;

import javax.servlet.ServletContext;

/**
 * The servlet context of an application in this library's servlet engine;
 * its getClassLoader() gives the application's class loader.
 */
public abstract class HTTPContext implements ServletContext
{
}
