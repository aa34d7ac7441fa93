package electric.glue;

/**
 * Names of the platform's configuration settings and files.
 */
public interface IGLUEConfigConstants
{
	/** the system property that turns hot deployment on when "true" */
	public static final String HOT_DEPLOY = "electric.hotdeploy";

	/** the configuration file of a web application, in its WEB-INF directory */
	public static final String GLUE_CONFIG = "glue-config.xml";
}
