package electric.uddi;

import electric.xml.io.ISerializable;

/**
 * A publication API call, read from a request and run against a UDDI server.
 */
public interface IPublicationCommand extends ISerializable {
    /**
     * Returns true if the command may only run with a publisher's authorization.
     */
    boolean needsAuthorization();

    /**
     * Runs the command for the publisher of auth and returns its result, or null.
     */
    Object invoke( IUDDIServer server, Authorization auth ) throws UDDIException;
}
