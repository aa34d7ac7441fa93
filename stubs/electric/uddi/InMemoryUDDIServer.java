package electric.uddi;

import electric.transaction.Transaction;
import electric.uddi.admin.User;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stand-in for the UDDI registry server: the host that runs publication commands such as
 * AddAssertions, which this library plugs into and does not rebuild. It keeps in memory the
 * publishers by authorization, the businesses and tModels with their owners, the assertions by
 * key and a limit of assertions per publisher. Each assertion write joins the current Transaction.
 */
public final class InMemoryUDDIServer implements IUDDIServer, IUDDIConstants {
    private Hashtable publishers = new Hashtable(); // authInfo -> User
    private Hashtable owners = new Hashtable(); // businessKey -> owner name
    private Hashtable tModels = new Hashtable(); // tModelKey -> owner name
    private Hashtable assertions = new Hashtable(); // assertionKey -> Assertion
    private int assertionLimit;

    /**
     * A server on which each publisher may assert at most assertionLimit assertions.
     */
    public InMemoryUDDIServer( int assertionLimit ) {
	this.assertionLimit = assertionLimit;
    }

    public void addPublisher( Authorization auth, User publisher ) {
	publishers.put( auth.getAuthInfo(), publisher );
    }

    public void addBusiness( Business business, User owner ) {
	owners.put( business.getBusinessKey(), owner.getName() );
    }

    public void addTModel( String tModelKey, User owner ) {
	tModels.put( tModelKey, owner.getName() );
    }

    public User getPublisher( Authorization auth ) throws UDDIException {
	User publisher = (User) publishers.get( auth.getAuthInfo() );
	if( publisher == null )
	    throw new UDDIException( E_UNKNOWN_USER );
	return publisher;
    }

    /**
     * Counts the stored assertions with a side asserted by the publisher.
     */
    public void checkLimits( User publisher ) throws UDDIException {
	int count = 0;
	for( Enumeration e = assertions.elements(); e.hasMoreElements(); ) {
	    if( asserted( (Assertion) e.nextElement(), publisher ) )
		count++;
	}
	if( count > assertionLimit )
	    throw new UDDIException( E_ACCOUNT_LIMIT_EXCEEDED );
    }

    public boolean publishedAssertion( Assertion assertion, User publisher ) {
	Assertion stored = (Assertion) assertions.get( assertion.getAssertionKey() );
	return stored != null && asserted( stored, publisher );
    }

    public void readBusiness( String businessKey ) throws UDDIException {
	if( ! owners.containsKey( businessKey ) )
	    throw new UDDIException( E_INVALID_KEY_PASSED );
    }

    public void readTModel( String tModelKey ) throws UDDIException {
	if( ! tModels.containsKey( tModelKey ) )
	    throw new UDDIException( E_INVALID_KEY_PASSED );
    }

    /**
     * Returns a copy, so that changing it changes nothing stored.
     */
    public Assertion readAssertion( String assertionKey ) throws UDDIException {
	Assertion stored = (Assertion) assertions.get( assertionKey );
	if( stored == null )
	    throw new UDDIException( E_INVALID_KEY_PASSED );
	return copy( stored );
    }

    /**
     * Stores a copy; a rollback of the current transaction puts back what was there before.
     */
    public void writeAssertion( Assertion assertion ) {
	final String key = assertion.getAssertionKey();
	final Object before = assertions.put( key, copy( assertion ) );
	Transaction.join( new Runnable() {
	    public void run() {
		if( before == null )
		    assertions.remove( key );
		else
		    assertions.put( key, before );
	    }
	} );
    }

    public boolean ownsBusiness( String businessKey, User publisher ) {
	return publisher.getName().equals( owners.get( businessKey ) );
    }

    private static boolean asserted( Assertion assertion, User publisher ) {
	return publisher.getName().equals( assertion.getFromUserName() )
		|| publisher.getName().equals( assertion.getToUserName() );
    }

    private static Assertion copy( Assertion assertion ) {
	Assertion copy = new Assertion( assertion.getFromKey(), assertion.getToKey(),
		assertion.getKeyedReference() );
	copy.setFromUserName( assertion.getFromUserName() );
	copy.setToUserName( assertion.getToUserName() );
	copy.setUserName( assertion.getUserName() );
	return copy;
    }
}
