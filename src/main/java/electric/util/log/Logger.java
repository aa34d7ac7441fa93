package electric.util.log;

import java.util.Date;

/**
 * Base class of the loggers that Log hands its events to.
 */
public abstract class Logger
{
	private long level;

	/**
	 * constructor setting the log level; level 0 logs every event passed in.
	 */
	public Logger( long level )
	{
		this.level = level;
	}

	/**
	 * returns true if the logger is enabled, which it is unless its level is negative.
	 */
	public boolean isEnabled()
	{
		return level >= 0;
	}

	/**
	 * logs one event with its message and time.
	 */
	public abstract void event( String event, Object message, Date when );
}
