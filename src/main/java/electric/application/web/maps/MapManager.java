/*
 * Reads the application's mapping files into Mappings when started. The files come from every
 * entry under the maps root and then from each path listed under a mapFiles element in the config.
 * When the application is hot deployable, a MapMonitor is also started, and it feeds newly added
 * .map files back through the package-private addMapping(File). A failure on one file is logged
 * and does not stop the start. Stop only halts the monitor and does nothing to mappings already
 * read.
 */
package electric.application.web.maps;

import electric.application.web.WebApplication;
import electric.glue.IGLUELoggingConstants;
import electric.glue.std.config.IConfigConstants;
import electric.util.fileloader.IFileEntry;
import electric.util.log.ILoggingConstants;
import electric.util.log.Log;
import electric.xml.Document;
import electric.xml.Elements;
import electric.xml.IEXMLLoggingConstants;
import electric.xml.Parent;
import electric.xml.io.Mappings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class MapManager implements IGLUELoggingConstants,
					 IConfigConstants
{
    private WebApplication application;
    private MapMonitor mapMonitor;


    public MapManager( WebApplication application )
    {
	this.application = application;
	
	// mapMonitor stays null when hot deploy is off, so start and stop must check it before use.
	if( application.isHotDeployable() )
	    mapMonitor = new MapMonitor( this, application.getMapsRoot() );
    }


    public void start()
    {
	addMapsFromWebInf();
	addMapsFromConfig();

	if( mapMonitor != null )
	    mapMonitor.start();
    }


    public void stop()
    {
	if( mapMonitor != null )
	    mapMonitor.stop();
    }



    private void addMapsFromWebInf()
    {
	try
	{
	    String mapsRoot = application.getMapsRoot();
	    // Entries whose names do not end in .map are skipped inside addMapping, so the whole
	    // directory listing can be passed through.
	    IFileEntry entries[] = application.getFileLoader().getEntries( mapsRoot );
	    for( int i = 0; i<entries.length; i++ )
		addMapping( entries[i] );
	} catch( Exception ex )
	{
	    if( Log.isLogging( ILoggingConstants.ERROR_EVENT ) )
		Log.log( ILoggingConstants.ERROR_EVENT, getAppName()+": could not get map file list", ex );
	}	
    }


    private void addMapsFromConfig()
    {
	String mapsRoot = application.getMapsRoot();
	    
        Parent config = application.getConfig();
	// With no mapFiles element, no config-listed paths are read.
	if( !config.hasElement("mapFiles") )
	    return;

	Elements elements = config.getElement("mapFiles").getElements("path");
	while( elements.hasMoreElements() )
	{
	    // The path text is appended to mapsRoot with no separator added, so it must be written
	    // relative to that root.
	    String path = mapsRoot+elements.next().getString();

	    try
	    {
		IFileEntry mapfile = application.getFileLoader().getEntry( path );
		addMapping( mapfile );
	    } catch( Exception ex )
	    {
		if( Log.isLogging( ILoggingConstants.ERROR_EVENT ) )
		    Log.log( ILoggingConstants.ERROR_EVENT, getAppName()+": could not load map file"+path, ex );
	    }
	}
    }


    private void addMapping( IFileEntry mapfile )
	throws IOException
    {
	if( !mapfile.getName().endsWith( ".map" ) )
	    return;
	
	String name = mapfile.getAbsolutePath();

	if( Log.isLogging( IEXMLLoggingConstants.MAPPING_EVENT ) )
	    Log.log( IEXMLLoggingConstants.MAPPING_EVENT, getAppName()+": read mappings from "+name );

	InputStream is = mapfile.openStream();
	try
	{
	    // Parse failures are logged here and not thrown; the finally block closes the stream in
	    // every case and ignores close errors.
	    Mappings.readMapping( name, new Document( is ) );
	} catch( Exception ex )
	{
	    if( Log.isLogging( ILoggingConstants.ERROR_EVENT ) )
		Log.log( ILoggingConstants.ERROR_EVENT, getAppName()+": could not add map file "+name, ex );
	} finally
	{
	    try{
		is.close();
	    } catch( IOException io )
	    {
	    }
	}
    }


    /**
     * Called by MapMonitor for files added on disk. It has no .map check because the monitor's
     * extension filter already limits events to .map files.
     */
    void addMapping( File file )
    {
	String path = file.getAbsolutePath();
	try
	{
	    Mappings.readMapping( path, new Document( file ) );
	} catch( Exception ex )
	{
	    if( Log.isLogging( ILoggingConstants.ERROR_EVENT ) )
		Log.log( ILoggingConstants.ERROR_EVENT, getAppName()+": could not add map file "+path, ex );
	}
    }


    private String getAppName()
    {
	return application.getAppName();
    }
}
