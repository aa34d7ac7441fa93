package electric.soap.security;

/**
 * Thrown when a web services security setting is missing or wrong.
 */
public class WSSConfigException extends SOAPSecurityException
{
  /**
   * @param message the detail message
   */
  public WSSConfigException( String message )
  {
    super( message );
  }
}
