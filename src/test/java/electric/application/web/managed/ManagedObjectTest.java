/*
 * Drives one ManagedObject through start, stop, a failed start, a conditional start and a restart,
 * checking the state it reports and the class loaders it records. The Thing subclass's begin adds
 * its own loader to the CLASSLOADERS vector in the thread context, or throws when fail is set, so
 * the test can see what start collects and what a failure leaves behind. Its loader reads from a
 * class path source that receives the jar only after the source was made.
 */
package electric.application.web.managed;

import static org.junit.Assert.*;

import electric.application.web.IStateConstants;
import electric.application.web.WebApplication;
import electric.application.web.classes.ClassManager;
import electric.glue.IGLUEContextConstants;
import electric.glue.context.ThreadContext;
import electric.util.classloader.TrackingClassLoader;
import electric.util.classloader.filters.IClassFilter;
import electric.util.classpath.ClassPathSource;
import electric.util.io.Streams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManagedObjectTest implements IStateConstants, IGLUEContextConstants
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public static class Marker
    {
    }

    static class Thing extends ManagedObject
    {
	ClassLoader loader;
	boolean fail;

	Thing( ObjectManager manager )
	{
	    super( manager );
	}

	public void begin()
	{
	    if( fail )
		throw new IllegalStateException();
	    ((Vector) ThreadContext.getProperty( CLASSLOADERS )).addElement( loader );
	}

	public void end()
	{
	}
    }

    @Test
    public void lifecycle() throws Exception
    {
	// a jar added to WEB-INF/lib after the class path was made joins it
	File app = tmp.newFolder( "shop" );
	File webInf = new File( app, "WEB-INF" );
	ClassPathSource source = ClassManager.newClassPathSource( webInf.getPath()+File.separator );
	File jar = new File( webInf, "lib/marker.jar" );
	jar.getParentFile().mkdirs();
	// The jar holds Marker's own class file, read from the test's class path, so the same class is
	// found both in the jar and in the parent loader.
	String path = Marker.class.getName().replace( '.', '/' )+".class";
	ZipOutputStream zip = new ZipOutputStream( new FileOutputStream( jar ) );
	zip.putNextEntry( new ZipEntry( path ) );
	zip.write( Streams.readFully( getClass().getClassLoader().getResourceAsStream( path ) ) );
	zip.close();
	source.classesAdded( new File[]{ jar } );

	Thing thing = new Thing( new ObjectManager( new WebApplication( app.getPath()+File.separator, "http://127.0.0.1/shop" ) ) );
	thing.loader = new TrackingClassLoader( source, new IClassFilter[0] );
	assertEquals( "shop", thing.getAppName() );
	thing.start();
	assertEquals( STARTED, thing.getState() );
	assertNull( ThreadContext.getProperty( CLASSLOADERS ) );
	assertSame( thing.loader, thing.getClassLoaders()[0] );
	// No class has been loaded from the jar yet, so it is not yet reported as used.
	assertFalse( thing.usesFiles( new File[]{ jar } ) );
	// loaded from the jar before the parent, which has the class too
	assertSame( thing.loader, thing.loader.loadClass( Marker.class.getName() ).getClassLoader() );
	assertTrue( thing.usesFiles( new File[]{ new File( webInf, "x" ), jar } ) );

	thing.stop();
	assertEquals( STOPPED, thing.getState() );
	thing.fail = true;
	thing.start();
	assertEquals( ERROR, thing.getState() );
	// The failed start is expected to leave no class loaders recorded and the jar unused.
	assertEquals( 0, thing.getClassLoaders().length );
	assertFalse( thing.usesFiles( new File[]{ jar } ) );
	thing.fail = false;
	// Does nothing, since the state is ERROR and not STOPPED; the next call matches and starts.
	thing.startIfInState( STOPPED );
	assertEquals( ERROR, thing.getState() );
	thing.startIfInState( ERROR );
	assertEquals( STARTED, thing.getState() );
	thing.restart();
	assertEquals( STARTED, thing.getState() );

	source.classesRemoved( new File[]{ jar } );
	assertEquals( 1, source.getClassPath().length );
    }
}
