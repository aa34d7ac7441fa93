package electric.util.log;

/**
 * Names of the logging events used across the library.
 */
public interface ILoggingConstants
{
	/**
	 * errors
	 */
	public static final String ERROR_EVENT = "ERROR";
	/**
	 * warnings
	 */
	public static final String WARNING_EVENT = "WARNING";
}
