package electric.application.web.classes;

import electric.util.classpath.IClassPathEventListener;
import electric.util.directory.filters.ExtensionFilter;
import electric.util.directory.monitored.IFileEventListener;
import electric.util.directory.monitored.MonitoredRoot;

import java.io.File;

/**
 * Watches the classes directory (all files, recursively) and the archives of the lib directory of
 * a WEB-INF directory, and hands each change to the listeners in order.
 */
public final class ClassMonitor implements IFileEventListener,
					   IClassConstants
{
    private IClassPathEventListener listeners[];
    private MonitoredRoot classes;
    private MonitoredRoot lib;


    /**
     * @param classPath the WEB-INF directory, ending with a separator
     */
    public ClassMonitor( String classPath, IClassPathEventListener listeners[] )
    {
	this.listeners = listeners;
	classes = new MonitoredRoot( new File( classPath+CLASSES ), true, false, null, true );
	lib = new MonitoredRoot( new File( classPath+LIB ), false, false, new ExtensionFilter( ARCHIVES ), true );
	classes.addEventListener( this );
	lib.addEventListener( this );
    }


    public void start()
    {
	classes.start();
	lib.start();
    }


    // synchronized, so that changes in both directories reach the listeners one at a time
    public synchronized void filesAdded( File files[] )
    {
	for( int i=0; i<listeners.length; i++ )
	    listeners[i].classesAdded( files );
    }


    public synchronized void filesRemoved( File files[] )
    {
	for( int i=0; i<listeners.length; i++ )
	    listeners[i].classesRemoved( files );
    }


    public synchronized void filesModified( File files[] )
    {
	for( int i=0; i<listeners.length; i++ )
	    listeners[i].classesModified( files );
    }
}
