/*
 * Watches the maps root for files with a .map extension and hands each newly added file to
 * MapManager.addMapping, which reads it into Mappings and logs any failure. Start and stop only
 * start and stop the underlying MonitoredRoot. Removal and modification events are ignored, so a
 * changed map file is not read again.
 */
package electric.application.web.maps;

import electric.glue.IGLUELoggingConstants;
import electric.util.directory.filters.ExtensionFilter;
import electric.util.directory.monitored.IFileEventListener;
import electric.util.directory.monitored.MonitoredRoot;

import java.io.File;

public final class MapMonitor implements IFileEventListener,
				        IGLUELoggingConstants
{
    private MapManager mapManager;
    private MonitoredRoot root;
    

    /**
     * Constructor
     */                
    public MapMonitor( MapManager mapManager, String mapsRoot )
    {
	this.mapManager = mapManager;
	
	ExtensionFilter extensionFilter = new ExtensionFilter( new String[]{".map"} );
	root = new MonitoredRoot( new File( mapsRoot ), true, false, extensionFilter, true );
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


    public void filesAdded( File added[] )
    {
	for( int i=0; i<added.length; i++ )
	    mapManager.addMapping( added[i] );
    }


    public void filesRemoved( File removed[] )
    {
	
    }


    public void filesModified( File modified[] )
    {
    }
}
