package electric.soap.security;

/**
 * Thrown when a SOAP security operation or setting fails.
 */
public class SOAPSecurityException extends Exception
{
  /**
   * @param message the detail message
   */
  public SOAPSecurityException( String message )
  {
    super( message );
  }
}
