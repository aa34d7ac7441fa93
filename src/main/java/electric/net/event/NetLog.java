package electric.net.event;

import electric.util.XURL;

import java.util.Vector;

/**
The table of recent network events.
*/

public final class NetLog implements INetEventConstants
  {
  private static Vector events = new Vector();

  private NetLog()
    {
    }

  /**
  Records a failure to reach the end point: the matching event reoccurs, or a new one is added.
  Returns the event.
  */

  public static synchronized NetEvent addEvent( XURL endpoint, Exception exception )
    {
    for ( int i=0; i<events.size(); i++ )
      {
      NetEvent event = (NetEvent) events.elementAt( i );
      if ( event.matches( endpoint, exception ) )
        {
        event.reoccurred();
        return event;
        }
      }

    NetEvent event = new NetEvent( endpoint, exception );
    events.addElement( event );
    return event;
    }

  /**
  Removes the event from the table.
  */

  public static synchronized void removeEvent( NetEvent event )
    {
    events.removeElement( event );
    }

  /**
  Returns the milliseconds that must pass before an end point is tried again.
  */

  public static long getRetryPeriod()
    {
    return DEFAULT_RETRY_PERIOD;
    }
  }
