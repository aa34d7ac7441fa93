package electric.glue;

/**
 * Names of the logging events of the web services platform.
 */
public interface IGLUELoggingConstants
{
	/** deployment of applications: starting, stopping and restarting them */
	public static final String DEPLOY_EVENT = "DEPLOY";
}
