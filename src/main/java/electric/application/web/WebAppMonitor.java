package electric.application.web;

import electric.application.web.classes.ClassManager;
import electric.application.web.classes.ClassMonitor;
import electric.application.web.classes.IClassConstants;
import electric.application.web.config.ConfigMonitor;
import electric.glue.IGLUELoggingConstants;
import electric.util.classloader.ClassLoaders;
import electric.util.classloader.TrackingClassLoader;
import electric.util.classloader.filters.IClassFilter;
import electric.util.classpath.ClassPathSource;
import electric.util.classpath.IClassPathEventListener;
import electric.util.constructor.Constructor;
import electric.util.constructor.IInstantiator;
import electric.util.log.ILoggingConstants;
import electric.util.log.Log;
import electric.util.thread.IdleTask;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Tracks one web application rooted at a directory. It loads the application through its own
 * TrackingClassLoader and drives start, stop and restart. The mode field is 2 when deployed but
 * not running, STARTED when running and STOPPED when not deployed.
 */
public class WebAppMonitor implements IStateConstants,
				      IClassPathEventListener,
				      IClassConstants,
				      IGLUELoggingConstants
{
    private ClassMonitor classPathMonitor;
    private ClassPathSource classPathSource;
    private TrackingClassLoader classLoader;

    private String appPath;
    private String appURL;
    private Object application;
    private int mode = STOPPED; // not deployed
    private boolean shouldMonitor = true;
    private ConfigMonitor configMonitor; // monitor the config file

    private static final String DEFAULT_CLASS = "electric.application.web.WebApplication";
    private String className;
    
    private IInstantiator constructor;

    
    public WebAppMonitor( File appRoot, String appURL )
	throws IOException
    {
	this( appRoot, appURL, null );
    }
	

    public WebAppMonitor( File appRoot, String appURL, IInstantiator constructor )
	throws IOException
    {
	this.appURL = appURL;
	// The canonical path always ends with a separator, so "WEB-INF" can be appended directly, e.g.
	// "/apps/shop/" becomes "/apps/shop/WEB-INF/".
	appPath = appRoot.getCanonicalPath();
	if( !appPath.endsWith( File.separator ) )
	    appPath = appPath+File.separator;

	if( constructor == null )
	{
 	    // Both parameters are String, matching the (appPath, appURL) arguments.
 	    Class cls[] = new Class[]{ String.class, String.class };
	    String args[] = new String[]{ appPath, this.appURL };

	    this.constructor = new Constructor( DEFAULT_CLASS, cls, args );
	} else
	    this.constructor = constructor;	

	className = this.constructor.getClassName();
	String classPath = appPath+"WEB-INF"+File.separator;

	classPathSource = ClassManager.newClassPathSource( classPath );

	// Without hot deploy no monitors exist, so configMonitor stays null and start and stop skip
	// it.
	if( WebApplication.isHotDeploy() )
	{
	    IClassPathEventListener listeners[] = new IClassPathEventListener[]{ classPathSource, this };
	    classPathMonitor = new ClassMonitor( classPath, listeners );
	    classPathMonitor.start();
	    configMonitor = new ConfigMonitor( this,  classPath );
	}
    }
    

    /**
     * Synchronized so that concurrent callers share one instance. After stop clears application,
     * the next call builds a fresh loader and instance.
     */
    private synchronized Object getApplication()
	throws Exception
    {
	if( application != null )
	    return application;


	//
	//  use a custom classloader to make sure we load a single
	//  instance of the application. we also monitor the
	//  classloader's usage of files. this monitoring is used to
	//  manage application lifecycle and decide when to
	//  recompile.
	//
	IClassFilter filters[] = new IClassFilter[0];
	classLoader = new TrackingClassLoader( classPathSource, filters );
	
	Class appClass = classLoader.loadClass( className );
	// Holds when the class came from the new loader or is a custom class; only the reused standard
	// WebApplication reaches the else branch.
	if( appClass.getClassLoader().equals( classLoader ) || !className.equals( DEFAULT_CLASS ) )
	{
	    //
	    //  if application class was loaded with newly created class
	    //  loader, then monitor. this will be true for both a
	    //  custom WebApplication and a supercedeed
	    //  WebApplication, but not true for standard
	    //  WebApplication
	    //
	    constructor.setClassLoader( classLoader );
	} else
	{
	    //
	    //  the supercede of base WebApplication was disabled so
	    //  the base WebApplication was reused. in this case do
	    //  not restart the application when files change because
	    //  the application will not automatically be recreated by
	    //  the dispatcher. setting shouldMonitor to false also
	    //  means the the TrackingClassLoader will never be called
	    //  upon to monitor it's file usage.
	    //
	    shouldMonitor = false;
	    constructor.setClassLoader( appClass.getClassLoader() );
	}

	//
	//  load and create application
	//
	try
	{
	    // Exceptions pass through unchanged; any other Throwable is rewrapped keeping only its
	    // message.
	    application = constructor.newInstance();
	} catch( Exception ex )
	{
	    throw ex;
	} catch( Throwable t )
	{
	    throw new Exception( t.getMessage() );
	}

	return application;
    }


    public void start()
	throws Exception
    {
	// Set before loading, so a failed start leaves mode at 2 and classesAdded will retry.
	mode = 2; // deployed, not yet running
	
	Object application = getApplication();
	Method method = application.getClass().getMethod( "start" );

	// Application code runs with its own loader as context loader; finally restores the caller's
	// loader even if start throws.
	ClassLoader previousLoader = ClassLoaders.getContextClassLoader();
	ClassLoaders.setContextClassLoader( classLoader );
	try
	{
	    method.invoke( application );
	    if( configMonitor != null )
		configMonitor.start();
	} finally
	{
	    ClassLoaders.setContextClassLoader( previousLoader );
	}

	// Reached only when the application's start returned normally.
	mode = STARTED; // running
    }


    public void stop()
	throws Exception
    {
	// The application's stop is invoked only when running. Mode is always reset and the instance
	// dropped, so the next start recreates it.
	if( mode == STARTED )
	{
	    Method method = application.getClass().getMethod( "stop" );

	    ClassLoader previousLoader = ClassLoaders.getContextClassLoader();
	    ClassLoaders.setContextClassLoader( classLoader );

	    try
	    {
		method.invoke( application );
		if( configMonitor != null )
		    configMonitor.stop();
	    } finally
	    {
		ClassLoaders.setContextClassLoader( previousLoader );
	    }
	}
	
 	mode = STOPPED;
 	application = null;
    }


    public void restart()
	throws Exception
    {
	IdleTask idleTask = new IdleTask();

	stop();
	start();
	
	idleTask.stop();
    }


    /**
     * called when classPathMonitor has added a class path element.
     */        
    public void classesAdded( File elements[] )
    {
	// Starts only an application waiting for classes, mode 2: a start failed, or removed classes
	// stopped it.
	if( mode == 2 )  // if was waiting for classes added
	{
	    try
	    {
		start();
	    } catch( Exception ex )
	    {
		if( Log.isLogging( ILoggingConstants.ERROR_EVENT ) )
		    Log.log( ILoggingConstants.ERROR_EVENT, "could not start application", ex );
	    }
	}
    }


    /**
     * called when class path monitor has removed a class path
     * element. note that this method will be invoked even if the
     * element was never used by the classloader.
     */            
    public void classesRemoved( File elements[] )
    {
	// Stops only if the current loader actually read one of the removed elements; before the
	// first start there is no loader.
	if( shouldMonitor && classLoader != null && classLoader.usesFiles( elements ) )
	{
	    try
	    {
		stop();
		mode = 2; // waiting for classes added
	    } catch( Exception ex )
	    {
		if( Log.isLogging( ILoggingConstants.ERROR_EVENT ) )
		    Log.log( ILoggingConstants.ERROR_EVENT, "could not stop application", ex );
	    }
	}
    }


    /**
     * called when a class path element has been modified.
     */                
    public void classesModified( File elements[] )
    {
	try
	{
            // Any modification restarts, without checking whether the loader used the files.
            if( shouldMonitor )
              restart();

	} catch( Exception ex )
	{
	    if( Log.isLogging( ILoggingConstants.ERROR_EVENT ) )
		Log.log( ILoggingConstants.ERROR_EVENT, "could not restart application", ex );
	}
    }
}
