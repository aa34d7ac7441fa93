package electric.jsp;

import electric.glue.IGLUELoggingConstants;
import electric.servlet.HTTPContext;
import electric.util.classloader.ClassLoaders;
import electric.util.classpath.IClassPathSource;
import electric.util.log.ILoggingConstants;
import electric.util.log.Log;

import java.io.File;
import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
* Hooks up the Jasper jsp engine to GLUE to allow jsps to be served
* by GLUE just like servlets. An optional servlet context attribute
* can supply the class path Jasper uses to locate classes serving up
* a JSP.
*/

public class JSPServlet extends GenericServlet implements IGLUELoggingConstants
  {
  /**
  * used to set classpath required by Jasper to locate classes
  */

  public static final String CLASSPATH_ATTRIBUTE = "org.apache.catalina.jsp_classpath";

  /**
  * optional servlet context attribute. value must be an instance of
  * electric.util.classpath.IClassPathSource
  */

  public static final String CLASSPATH_SOURCE_ATTRIBUTE = "electric.classpathsource";

  /**
   * Loaded reflectively, so this class compiles and loads without Jasper; if Jasper is missing,
   * every request fails in service.
   */
  public static final String SERVLET_CLASS = "org.apache.jasper.servlet.JspServlet";

  private Servlet theServlet;
  private ServletConfig config;
  
  
  /**
  * handle servlet service request.
  */
  
  public void service( ServletRequest request, ServletResponse response )
    throws ServletException, IOException
    {
    // Null when Jasper could not be loaded or instantiated in init, or after destroy.
    if ( theServlet == null )
      {
      String msg = "unable to locate jasper JspServlet class. "+
                   "make sure jsp.jar, xerces.jar and JDK's tools.jar are available to the application";
      if ( Log.isLogging( ILoggingConstants.WARNING_EVENT ) )
        Log.log( ILoggingConstants.WARNING_EVENT, msg );
      throw new ServletException( msg );
      }

    ClassLoader loader = ClassLoaders.getContextClassLoader();
    // Jasper resolves classes through the context loader, so it is switched to the application
    // loader for the call and restored in finally, even if service throws.
    ClassLoaders.setContextClassLoader( getClassLoader() );
    try
      {
      // Recomputed on every request so the current class path source is always used.
      setClassPath();
      theServlet.service( request, response );
      }
    finally
      {
      ClassLoaders.setContextClassLoader( loader );
      }
    }

  private void setClassPath()
    {
    ServletContext context = config.getServletContext();
    Object obj = context.getAttribute( CLASSPATH_SOURCE_ATTRIBUTE );
    if ( obj == null )
      return;
    
    // Throws ClassCastException if the attribute holds anything other than an IClassPathSource.
    IClassPathSource source = (IClassPathSource) obj;
    String paths[] = source.getClassPath();
    StringBuffer sb = new StringBuffer();

    // Every entry is followed by a separator, the last included: {"a.jar","b.jar"} gives
    // "a.jar:b.jar:" on Unix.
    for ( int i=0; i<paths.length; i++ )
      sb.append( paths[ i ]+File.pathSeparator );

    config.getServletContext().setAttribute( CLASSPATH_ATTRIBUTE, sb.toString() );
    }

  /**
  * initialise JspServlet
  */

  public void init( ServletConfig config )
    throws ServletException
    {
    this.config = config;
    ClassLoader loader = getClassLoader();
    try
      {
      // Any load or instantiation failure is swallowed and leaves theServlet null; the failure is
      // reported later by service.
      if ( theServlet == null )
        theServlet = (Servlet) ClassLoaders.loadClass( SERVLET_CLASS, loader ).newInstance();
      }
    catch ( Exception e ) {}
    if ( theServlet != null )
      theServlet.init( config );
    }

  private ClassLoader getClassLoader()
    {
    // HTTPContext supplies the per-application loader; any other context falls back to this
    // class's own loader.
    if ( config.getServletContext() instanceof HTTPContext )
      {
      HTTPContext httpContext = (HTTPContext) config.getServletContext();
      return httpContext.getClassLoader();      
      }
    else
      return getClass().getClassLoader();
    }

  /**
  * destroy resources held by JspServlet
  */

  public void destroy()
    {
    if ( theServlet != null )
      theServlet.destroy();
    theServlet = null;
    }

  }
