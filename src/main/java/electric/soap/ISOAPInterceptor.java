package electric.soap;

import electric.util.Context;

/**
 * Works on a SOAP message as it passes, such as moving values between its headers and the
 * thread context.
 */
public interface ISOAPInterceptor
{
  /**
   * Handles the message; a failure is put on the message with setException.
   */
  void intercept( SOAPMessage message, Context context );
}
