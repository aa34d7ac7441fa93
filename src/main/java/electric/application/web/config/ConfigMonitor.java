package electric.application.web.config;

import electric.application.web.WebAppMonitor;
import electric.glue.IGLUEConfigConstants;
import electric.glue.IGLUELoggingConstants;
import electric.util.directory.filters.NameFilter;
import electric.util.directory.monitored.IFileEventListener;
import electric.util.directory.monitored.MonitoredRoot;
import electric.util.log.ILoggingConstants;
import electric.util.log.Log;

import java.io.File;

/**
 * Watches only glue-config.xml in the given WEB-INF directory and restarts the application when it
 * changes.
 */
public final class ConfigMonitor implements IFileEventListener,
					    IGLUELoggingConstants,
					    IGLUEConfigConstants
{
    private WebAppMonitor webAppMonitor;
    private MonitoredRoot root;
    private String configPath;


    /**
     * Constructor
     */            
    public ConfigMonitor( WebAppMonitor webAppMonitor, String configPath )
    {
	this.webAppMonitor = webAppMonitor;
	this.configPath = configPath;

	// configPath ends with a separator, so configPath + GLUE_CONFIG in the log message is the full
	// file path.
	NameFilter nameFilter = new NameFilter( GLUE_CONFIG );
	root = new MonitoredRoot( new File( configPath ), false, false, nameFilter, true );
	root.addEventListener( this );
    }


    public void start()
    {
	root.start();
    }


    public void stop()
    {
	root.stop();
    }


    public void filesAdded( File files[] )
    {
	//
	//  don't need to take any action for files added, since they
	//  will be loaded when the application is started.
	//
    }


    public void filesRemoved( File files[] )
    {
        //
        //  file will be removed if app is undeployed
        //
    }


    public void filesModified( File modified[] )
    {
	if( Log.isLogging( DEPLOY_EVENT ) )
	    Log.log( DEPLOY_EVENT, "configuration file at "+configPath+GLUE_CONFIG+" has changed. Restarting application" );

	try
	{
	    // Failures are logged and not rethrown, so monitoring continues after a bad restart.
	    webAppMonitor.restart();
	} catch( Exception ex )
	{
	    if( Log.isLogging( ILoggingConstants.ERROR_EVENT ) )
		Log.log( ILoggingConstants.ERROR_EVENT, "error restarting application", ex );
	}
    }
}
