/*
 * Builds a throwaway web application folder with several .map files and a glue-config.xml that
 * lists only one of the files under sub. It starts a WebAppMonitor over that folder with hot
 * deploy on and a 50 ms poll interval, then checks the global Mappings registry to see which types
 * were registered. Errors reach the test through a Logger installed on the static Log. One more
 * map is moved in after start to exercise hot deploy.
 */
package electric.application.web.maps;

import static org.junit.Assert.*;

import electric.application.web.WebAppMonitor;
import electric.glue.IGLUEConfigConstants;
import electric.util.directory.monitored.MonitoredRoot;
import electric.util.log.ILoggingConstants;
import electric.util.log.Log;
import electric.util.log.Logger;
import electric.util.log.WriterLogger;
import electric.xml.io.Mappings;
import electric.xml.io.schema.SchemaException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The standard application reads its .map files when it starts, and with hot deploy those that
 * appear later; a malformed one is logged and skipped.
 */
public class MapManagerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A null name writes a truncated, unclosed document, so that file cannot parse. Otherwise it
     * writes one mapping of test.<name> to a SimpleType called name in namespace urn:maps, which
     * mapped() looks up. mkdirs is needed for the sub folder.
     */
    private static void write( File file, String name ) throws Exception
    {
	file.getParentFile().mkdirs();
	String xml = name == null ? "<mappings><mapping" : "<mappings><mapping java=\"test."+name
	    +"\" type=\"electric.xml.io.types.SimpleType\" namespace=\"urn:maps\" name=\""+name+"\"/></mappings>";
	Files.write( file.toPath(), xml.getBytes() );
    }

    /**
     * A SchemaException from the lookup counts as unmapped, so the polling loop below can call
     * this before later.map has been read.
     */
    private static boolean mapped( String name )
    {
	try
	{
	    return Mappings.getType( "urn:maps", name ) != null;
	} catch( SchemaException ex )
	{
	    return false;
	}
    }

    @Test( timeout = 30000 )
    public void readsMaps() throws Exception
    {
	File app = tmp.newFolder( "app" );
	File maps = new File( app, "WEB-INF/maps" );
	write( new File( maps, "bad.map" ), null );
	write( new File( maps, "first.map" ), "first" );
	// Both files under sub are identical apart from their names; the asserts expect only the one
	// listed in glue-config.xml to load.
	write( new File( maps, "sub/listed.map" ), "listed" );
	write( new File( maps, "sub/unlisted.map" ), "unlisted" );
	Files.write( new File( app, "WEB-INF/glue-config.xml" ).toPath(),
		     "<config><mapFiles><path>sub/listed.map</path></mapFiles></config>".getBytes() );
	// Collects every logged message, so the bad.map assertion can search it for the file name.
	final StringBuffer errors = new StringBuffer();
	Log.setLogger( new Logger( 0 )
	    {
		public void event( String event, Object message, Date date )
		{
		    errors.append( message );
		}
	    } );
	Log.startLogging( ILoggingConstants.ERROR_EVENT );
	// Both properties are set before the monitor is created; the 50 ms interval keeps the hot
	// deploy wait short.
	System.setProperty( MonitoredRoot.INTERVAL, "50" );
	System.setProperty( IGLUEConfigConstants.HOT_DEPLOY, "true" );
	try
	{
	    WebAppMonitor monitor = new WebAppMonitor( app, "http://127.0.0.1/app" );
	    monitor.start();
	    assertTrue( mapped( "first" ) );
	    assertTrue( mapped( "listed" ) );
	    assertFalse( mapped( "unlisted" ) );
	    // The whole log is passed as the failure message. The test requires the file name after
	    // some leading text in the message, not at index 0.
	    assertTrue( errors.toString(), errors.toString().indexOf( "bad.map" ) > 0 );

	    // The file is written under a temporary name and then moved atomically into place, so the
	    // monitor never sees a half-written later.map.
	    File later = tmp.newFile();
	    write( later, "later" );
	    Files.move( later.toPath(), new File( maps, "later.map" ).toPath(), StandardCopyOption.ATOMIC_MOVE );
	    // Polls at most 400 times at 25 ms each, about 10 seconds, which is within the 30 second
	    // test timeout.
	    for( int i = 0; i < 400 && !mapped( "later" ); i++ )
		Thread.sleep( 25 );
	    assertTrue( mapped( "later" ) );
	    monitor.stop();
	} finally
	{
	    // Restores the global logger and the hot deploy flag so that later tests in the same JVM
	    // start from the default state.
	    System.clearProperty( IGLUEConfigConstants.HOT_DEPLOY );
	    Log.stopLogging( ILoggingConstants.ERROR_EVENT );
	    Log.setLogger( new WriterLogger() );
	}
    }
}
