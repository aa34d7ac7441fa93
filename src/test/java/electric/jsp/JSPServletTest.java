/*
 * Runs an embedded Tomcat on a local port with Jasper initialised and JSPServlet mapped to *.jsp.
 * It requests a page whose scriptlet computes 6 * 7 and checks the rendered text. A second
 * initializer stores an IClassPathSource in the servlet context under electric.classpathsource.
 * The final assertion expects its two entries to appear in Jasper's class path attribute, each
 * followed by the path separator.
 */
package electric.jsp;

import static org.junit.Assert.*;

import electric.util.classpath.IClassPathSource;
import electric.util.io.Streams;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.jasper.servlet.JasperInitializer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSPServletTest {

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   @Test
   public void rendersAPageThroughJasper() throws Exception {
      File docBase = folder.newFolder();
      Files.writeString( new File( docBase, "hello.jsp" ).toPath(), "<html>answer <%= 6 * 7 %></html>" );
      IClassPathSource source = () -> new String[]{"a.jar", "b.jar"};

      Tomcat tomcat = new Tomcat();
      tomcat.setBaseDir( folder.newFolder().getPath() );
      // Port 0 lets the operating system choose a free port; getLocalPort reads the bound port
      // afterwards.
      tomcat.setPort( 0 );
      tomcat.getConnector().setProperty( "address", "127.0.0.1" );
      Context context = tomcat.addContext( "", docBase.getPath() );
      context.addServletContainerInitializer( new JasperInitializer(), null );
      context.addServletContainerInitializer( ( classes, servletContext ) ->
         servletContext.setAttribute( "electric.classpathsource", source ), null );
      Tomcat.addServlet( context, "jsp", new JSPServlet() );
      context.addServletMappingDecoded( "*.jsp", "jsp" );
      tomcat.start();
      try {
         URL url = new URL( "http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/hello.jsp" );
         HttpURLConnection connection = (HttpURLConnection) url.openConnection();
         connection.setConnectTimeout( 10000 );
         // The read timeout is generous because the page is compiled on its first request.
         connection.setReadTimeout( 60000 );
         assertEquals( 200, connection.getResponseCode() );
         String page = new String( Streams.readFully( connection.getInputStream() ), "UTF-8" );
         assertTrue( page, page.contains( "answer 42" ) );
         assertEquals( "a.jar" + File.pathSeparator + "b.jar" + File.pathSeparator,
            context.getServletContext().getAttribute( "org.apache.catalina.jsp_classpath" ) );
      }
      finally {
         // Runs even when an assertion fails, so the connector and its port are released for other
         // tests.
         tomcat.stop();
         tomcat.destroy();
      }
   }
}
