package electric.uddi;

import electric.uddi.admin.User;

/**
 * The registry that publication commands read and write. A read of an unknown key throws
 * UDDIException.
 */
public interface IUDDIServer {
    /**
     * Returns the publisher that auth identifies.
     */
    User getPublisher( Authorization auth ) throws UDDIException;

    /**
     * Throws UDDIException if the publisher holds more than its limits allow.
     */
    void checkLimits( User publisher ) throws UDDIException;

    /**
     * Returns true if the publisher has already asserted its side of the stored assertion with the
     * same key.
     */
    boolean publishedAssertion( Assertion assertion, User publisher ) throws UDDIException;

    /**
     * Throws UDDIException unless a business with this key exists.
     */
    void readBusiness( String businessKey ) throws UDDIException;

    /**
     * Throws UDDIException unless a tModel with this key exists.
     */
    void readTModel( String tModelKey ) throws UDDIException;

    /**
     * Returns the stored assertion with this assertion key.
     */
    Assertion readAssertion( String assertionKey ) throws UDDIException;

    /**
     * Stores the assertion under its assertion key, replacing any with the same key.
     */
    void writeAssertion( Assertion assertion ) throws UDDIException;

    /**
     * Returns true if the publisher owns the business with this key.
     */
    boolean ownsBusiness( String businessKey, User publisher ) throws UDDIException;
}
