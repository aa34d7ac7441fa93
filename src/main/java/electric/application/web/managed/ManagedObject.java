package electric.application.web.managed;

import electric.application.web.IStateConstants;
import electric.application.web.WebApplication;
import electric.glue.IGLUEContextConstants;
import electric.glue.IGLUELoggingConstants;
import electric.glue.context.ThreadContext;
import electric.util.classloader.TrackingClassLoader;

import java.io.File;
import java.util.Vector;

/**
 * Base lifecycle for a managed object: its state is STARTED, STOPPED or ERROR. Callers read state
 * through getState.
 */
public abstract class ManagedObject implements IStateConstants,
					       IGLUELoggingConstants,
					       IGLUEContextConstants
{
    private static final ClassLoader NO_CLASSLOADERS[] = new ClassLoader[0];
    
    private int state = STOPPED;
    private ObjectManager objectManager;

    private ClassLoader classLoader;
    private ClassLoader classLoaders[];
    

    
    /**
     * Constructor
     */                
    protected ManagedObject( ObjectManager objectManager )
    {
	this.objectManager = objectManager;
    }


    public WebApplication  getApplication()
    {
	return objectManager.getApplication();
    }


    public String getAppName()
    {
	return getApplication().getAppName();
    }
    

    public int getState()
    {
	return state;
    }


    public void setState( int state )
    {
	this.state = state;
    }
    

    public void setClassLoader( ClassLoader classLoader )
    {
	this.classLoader = classLoader;
    }



    public ClassLoader getClassLoader()
    {
	return classLoader;
    }


    public ClassLoader[] getClassLoaders()
    {
	return classLoaders;
    }
    

    public abstract void begin()
	throws Throwable;


    public void start()
    {
	if( state == STARTED ) // already started
	    return;
	
	// Cleared before begin, so a failed start reports no class loaders. begin adds loaders to the
	// CLASSLOADERS vector published on this thread, and a successful start copies them.
	state = STOPPED;
	classLoaders = NO_CLASSLOADERS;
	Vector classLoaders = new Vector();
	ThreadContext.setProperty( CLASSLOADERS, classLoaders );	
	
	try
	{
	    begin();
	    this.classLoaders = new ClassLoader[ classLoaders.size() ];
	    classLoaders.copyInto( this.classLoaders );
	    state = STARTED;
	} catch( Throwable t )
	{
	    // Any Throwable from begin, including errors, leaves state ERROR with no loaders.
	    state = ERROR;
	} finally
	{
	    // Always removed so the vector does not leak into later work on this thread.
	    ThreadContext.removeProperty( CLASSLOADERS );	    
	}
    }
    

    public void startIfInState( int state )
    {
	if( this.state == state )
	    start();
    }


    public abstract void end()
	throws Throwable;


    public void stop()
    {
	// Only the stopped state is skipped; an object in the error state still has end called.
	if( state == STOPPED )
	    return;
	
	try
	{
	    end();
	    state = STOPPED;
	} catch( Throwable t )
	{
	    state = ERROR;
	}
    }
    

    public void restart()
    {
	stop();
	start();
    }


    
    public boolean usesFiles( File files[] )
    {
	// Null until the first start.
	if( classLoaders == null )
	    return false;

	for( int i=0; i<classLoaders.length; i++ )
	{
	    ClassLoader classLoader = classLoaders[i];
	    // Only tracking loaders can report file use; others never match.
	    if( classLoader instanceof TrackingClassLoader )
	    {
		if( ((TrackingClassLoader)classLoader).usesFiles( files ) )
		    return true;
	    }
	}

	return false;
    }
}
