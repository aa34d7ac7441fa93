package electric.util.log;

import java.util.Date;
import java.util.Hashtable;

/**
 * The static log. Nothing is logged until an event is started, by name or by mask. Each event
 * name owns one bit of the mask, given in the order names are first seen.
 */
public final class Log
{
	private static Hashtable masks = new Hashtable(); // event name -> Long bit
	private static String[] names = new String[ 64 ];
	private static long started;
	private static Logger logger = new WriterLogger();

	private Log()
	{
	}

	/**
	 * returns the mask bit of the named event, giving it a new bit when first seen.
	 */
	public static synchronized long getMask( String event )
	{
		Long mask = (Long) masks.get( event );
		if ( mask == null )
		{
			int bit = masks.size();
			if ( bit >= names.length )
			{
				throw new IllegalStateException( "too many events: " + event );
			}

			names[ bit ] = event;
			mask = Long.valueOf( 1L << bit );
			masks.put( event, mask );
		}

		return mask.longValue();
	}

	/**
	 * starts logging the named event
	 */
	public static synchronized void startLogging( String event )
	{
		started |= getMask( event );
	}

	/**
	 * stops logging the named event
	 */
	public static synchronized void stopLogging( String event )
	{
		started &= ~getMask( event );
	}

	/**
	 * starts logging the events of the mask
	 */
	public static synchronized void startLogging( long mask )
	{
		started |= mask;
	}

	/**
	 * stops logging the events of the mask
	 */
	public static synchronized void stopLogging( long mask )
	{
		started &= ~mask;
	}

	/**
	 * sets the logger that started events go to
	 */
	public static synchronized void setLogger( Logger newLogger )
	{
		logger = newLogger;
	}

	/**
	 * returns true if the named event is started
	 */
	public static boolean isLogging( String event )
	{
		return isLogging( getMask( event ) );
	}

	/**
	 * returns true if an event of the mask is started
	 */
	public static boolean isLogging( long mask )
	{
		return (started & mask) != 0;
	}

	/**
	 * logs the message if the event is started
	 */
	public static void log( String event, Object message )
	{
		if ( isLogging( event ) )
		{
			logger.event( event, message, new Date() );
		}
	}

	/**
	 * logs the message and the exception if the event is started
	 */
	public static void log( String event, Object message, Throwable exception )
	{
		log( event, message + " " + exception );
	}

	/**
	 * logs the message under each started event of the mask.
	 */
	public static void log( long mask, Object message )
	{
		for ( int i = 0; i < names.length; i++ )
		{
			String name = names[ i ];
			if ( name != null && isLogging( mask & (1L << i) ) )
			{
				logger.event( name, message, new Date() );
			}
		}
	}
}
