/*
 * Stream handler whose openConnection only prints the requested URL to standard output and returns
 * null instead of a connection.
 */
package sun.net.www.protocol.fabric;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    protected URLConnection openConnection( URL u ) throws IOException {
	System.out.println( "Handler.openConnection():u=" + u );
	return null;
    }
    
}
