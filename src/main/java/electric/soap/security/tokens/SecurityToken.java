package electric.soap.security.tokens;

/**
 * A security token carried in a SOAP message.
 */
public class SecurityToken
{
}
