package electric.application.web;

import static org.junit.Assert.*;

import electric.glue.IGLUEConfigConstants;
import electric.util.codegen.SourceCompiler;
import electric.util.constructor.Constructor;
import electric.util.directory.monitored.MonitoredRoot;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A custom application class, compiled into WEB-INF/classes at test time, started, stopped and
 * redeployed; its start and stop record its version, whether it ran with its own loader as
 * context loader, and how many times it started.
 */
public class WebAppMonitorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File app;
    private File classes;

    @Before
    public void setUp() throws Exception
    {
	System.setProperty( MonitoredRoot.INTERVAL, "50" );
	app = tmp.newFolder( "app" );
	classes = new File( app, "WEB-INF/classes" );
	classes.mkdirs();
    }

    @After
    public void tearDown()
    {
	System.clearProperty( IGLUEConfigConstants.HOT_DEPLOY );
    }

    /** compiles App of that version elsewhere, then moves it into WEB-INF/classes at once */
    private void deploy( String version ) throws Exception
    {
	String source = "public class App { String key; public App( String path, String url ) { key = url; }"
	    +" public void start() { int n = Integer.getInteger( key+\".n\", 0 ) + 1;"
	    +" System.setProperty( key+\".n\", \"\" + n );"
	    +" System.setProperty( key, \"started "+version+" \""
	    +" + ( Thread.currentThread().getContextClassLoader() == App.class.getClassLoader() ) + \" \" + n ); }"
	    +" public void stop() { System.setProperty( key, \"stopped\" ); } }";
	File out = tmp.newFolder();
	SourceCompiler.compile( out, null, "App.java", source );
	Files.move( new File( out, "App.class" ).toPath(), new File( classes, "App.class" ).toPath(),
		    StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE );
    }

    /** the application records its state in the system property named by its URL */
    private WebAppMonitor newMonitor( String key ) throws Exception
    {
	String args[] = new String[]{ app.getPath(), key };
	return new WebAppMonitor( app, args[1], new Constructor( "App", new Class[]{ String.class, String.class }, args ) );
    }

    private static void await( String key, String state ) throws InterruptedException
    {
	for( int i = 0; i < 400 && !state.equals( System.getProperty( key ) ); i++ )
	    Thread.sleep( 25 );
	assertEquals( state, System.getProperty( key ) );
    }

    @Test
    public void startStopRestart() throws Exception
    {
	deploy( "one" );
	WebAppMonitor monitor = newMonitor( "app.plain" );
	monitor.start();
	assertEquals( "started one true 1", System.getProperty( "app.plain" ) );
	monitor.restart();
	assertEquals( "started one true 2", System.getProperty( "app.plain" ) );
	monitor.stop();
	assertEquals( "stopped", System.getProperty( "app.plain" ) );
    }

    /** class changes, all seen by one monitor thread and so handled in turn */
    @Test( timeout = 60000 )
    public void hotDeployClasses() throws Exception
    {
	System.setProperty( IGLUEConfigConstants.HOT_DEPLOY, "true" );
	deploy( "zero" );
	WebAppMonitor monitor = newMonitor( "app.classes" );
	assertTrue( new File( classes, "App.class" ).delete() ); // removed before any start: ignored
	Thread.sleep( 500 );
	try
	{
	    monitor.start();
	    fail();
	} catch( ClassNotFoundException ex )
	{
	}

	deploy( "one" ); // added after a failed start: starts
	await( "app.classes", "started one true 1" );
	deploy( "three" ); // modified: restarts with the new class
	await( "app.classes", "started three true 2" );
	assertTrue( new File( classes, "App.class" ).delete() ); // removed: stops
	await( "app.classes", "stopped" );
	deploy( "four" ); // added back: starts again
	await( "app.classes", "started four true 3" );
    }

    @Test( timeout = 60000 )
    public void hotDeployConfig() throws Exception
    {
	System.setProperty( IGLUEConfigConstants.HOT_DEPLOY, "true" );
	File config = new File( app, "WEB-INF/glue-config.xml" );
	Files.write( config.toPath(), "<config/>".getBytes() );
	deploy( "one" );
	WebAppMonitor monitor = newMonitor( "app.config" );
	monitor.start();
	config.setLastModified( config.lastModified() - 10000 ); // changed: restarts
	await( "app.config", "started one true 2" );
    }
}
