package electric.soap.security;

/**
 * Constants of the web services security specification.
 */
public interface IWSSConstants
{
}
