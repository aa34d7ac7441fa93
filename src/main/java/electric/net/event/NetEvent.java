package electric.net.event;

import electric.util.XURL;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

/**

This is the central class for communicating Internet related
events. The type of event, path to the end point and the time of the
event are recorded.

*/

public final class NetEvent implements INetEventConstants
  {
  private XURL     endpoint;
  private Exception exception;
  private long     time;
  private byte     type;
  private int      occurrences;

  /**
  * Constructor. Creates an event given the path leading to the host
  * and exception.
  */

  public NetEvent( XURL endPoint, Exception ex )
    {
    this.endpoint = endPoint;
    this.exception = ex;
    // getType reads the exception field, so the exception must be assigned first.
    this.type = getType();

    time = System.currentTimeMillis();
    occurrences = 1;
    }

  /**
  * Returns a string representation of this event.
  */

  public String toString()
    {
    return "NetEvent( endpoint="+endpoint+", exception="+exception+", time="+time+" )";
    }
  
  /**
  * returns the end point for this event
  */

  public XURL getEndpoint()
    {
    return endpoint;
    }

  /**
  * return the exception for this event
  */

  public Exception getException()
    {
    return exception;
    }

  /**
  * Returns the time of the event in milliseconds since
  * January 1, 1970, 00:00:00 GMT.
  */

  public long getTime()
    {
    return time;
    }

  /**
  * Returns true if the given event is eligible for a retry
  * attempt.
  */

  public boolean retry()
    {
    // Retry is allowed only after more than the retry period has passed since the last occurrence;
    // reoccurred resets time, so repeated failures push the retry back.
    return System.currentTimeMillis() - time > NetLog.getRetryPeriod();
    }
   
  /**
  Removes this event from the event table.
  */

  public void dismiss()
    {
    NetLog.removeEvent( this );
    }

  /**
  Increments number of occurrences and update time.
  */

  public void reoccurred()
    {
    occurrences++;
    time = System.currentTimeMillis();
    }

  /**
  * Returns the number of occurrences for this event.
  */

  public int getOccurrences()
    {
    return occurrences;
    }
  
  /**
  Determine the type of network error:
  1 matches by host, 2 by host and port, 3 by the full url.
  */

  private byte getType()
    {
    byte type;
    // Host-level failures match any url on that host, connection refusals and interrupts match
    // host and port, and anything else matches only the exact url.
    if ( exception instanceof NoRouteToHostException )
      type = 1;
    else
    if ( exception instanceof UnknownHostException )
      type = 1;
    else
    if ( exception instanceof ConnectException )
      type = 2;
    else
    if ( exception instanceof InterruptedException )
      type = 2;
    else
      type = 3;

    return type;
    }

  /**
  Returns true if this event matches the specified xurl. How a
  match is determined takes the type of event into consideration.
  */
  
  public boolean matches( XURL xurl )
    {
    if ( type == 1 )
      return endpoint.getHostXURL().equals( xurl.getHostXURL() );
    else
    if ( type == 2 )
      return endpoint.getHostAndPortXURL().equals( xurl.getHostAndPortXURL() );
    else
      return endpoint.equals( xurl );    
    }

  /**
  Returns true if this event's exception is of exactly the same class
  as <code>throwable</code> and this event matches the specified path.
  */

  public boolean matches( XURL xurl, Exception throwable )
    {
    // Class equality is exact: a subclass of this event's exception does not match.
    return exception.getClass().equals( throwable.getClass() ) && matches( xurl );
    }

  /**
  Rethrow the exception that caused this event.
  */

  public void rethrow()
    throws IOException, SecurityException
    {
    // Any other exception is wrapped in an IOException carrying only its string form, not as a
    // cause.
    if ( exception instanceof IOException )
      throw (IOException) exception; 
    else
    if ( exception instanceof SecurityException )
      throw (SecurityException) exception; 
    else
      throw new IOException( "rethrowing "+exception );
    }
  }
