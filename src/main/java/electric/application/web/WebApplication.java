package electric.application.web;

import electric.application.web.maps.MapManager;
import electric.glue.IGLUEConfigConstants;
import electric.util.fileloader.FileLoader;
import electric.xml.Document;
import electric.xml.Element;

import java.io.File;
import java.io.IOException;

/**
 * The standard web application: a directory with a WEB-INF directory that may hold the
 * configuration file glue-config.xml and .map files under maps/. Starting it reads the .map files
 * into the Mappings.
 */
public class WebApplication implements IGLUEConfigConstants
{
    private String appPath;
    private Element config;
    private FileLoader fileLoader = new FileLoader();
    private MapManager mapManager;


    /**
     * reads the configuration file, if there is one.
     * @param appPath the application's directory, ending with a separator
     * @param appURL the URL the application is reached at
     */
    public WebApplication( String appPath, String appURL )
	throws IOException
    {
	this.appPath = appPath;
	File file = new File( appPath+"WEB-INF"+File.separator+GLUE_CONFIG );
	config = file.exists() ? new Document( file ).getRoot() : new Element( "config" );
    }


    /**
     * returns true if applications follow changes to their files: the system property HOT_DEPLOY
     * is "true".
     */
    public static boolean isHotDeploy()
    {
	return Boolean.getBoolean( HOT_DEPLOY );
    }


    /**
     * returns true if this application follows changes to its files
     */
    public boolean isHotDeployable()
    {
	return isHotDeploy();
    }


    /**
     * returns the name of the application's directory
     */
    public String getAppName()
    {
	return new File( appPath ).getName();
    }


    /**
     * returns the directory of the application's .map files, ending with a separator
     */
    public String getMapsRoot()
    {
	return appPath+"WEB-INF"+File.separator+"maps"+File.separator;
    }


    public FileLoader getFileLoader()
    {
	return fileLoader;
    }


    /**
     * returns the root element of the configuration file, or an empty element without one
     */
    public Element getConfig()
    {
	return config;
    }


    /**
     * reads the .map files, and with hot deploy watches for new ones
     */
    public void start()
    {
	mapManager = new MapManager( this );
	mapManager.start();
    }


    public void stop()
    {
	if( mapManager != null )
	    mapManager.stop();
    }
}
