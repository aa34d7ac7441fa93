/*
 * Publishes a batch of publisher assertions inside one transaction. The publisher is resolved from
 * the authorization, each assertion is validated and recorded for that publisher, and the
 * publisher's limits are then checked. The whole batch commits or rolls back together. The command
 * also maps itself to and from an add_publisherAssertions element.
 */
package electric.uddi;

import electric.transaction.Transaction;
import electric.uddi.admin.User;
import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * The add_publisherAssertions API call allows the publisher to add a new
 * assertion or a list of assertions to the UDDI database.
 */
public final class AddAssertions implements IPublicationCommand {
    private String version = "2.0";
    private Assertion[] assertions = new Assertion[ 0 ];

    public AddAssertions() {}

    public AddAssertions( Assertion[] assertions ) {
	this.assertions = assertions;
    }

    public String toString() {
	return UDDIUtil.toString( this );
    }

    public String getVersion() {
	return version;
    }

    public void setVersion( String value ) {
	version = value;
    }

    public boolean needsAuthorization() {
	return true;
    }
    
    public Object invoke( IUDDIServer server, Authorization auth ) throws UDDIException
    {
    	try
    	{
    	    // The transaction begins before any server access, so a failure on any assertion or on
    	    // the limit check undoes the assertions already written.
    	    Transaction.begin();
    	    User publisher = server.getPublisher( auth );

            for( int i=0; i < assertions.length; i++ )
                addAssertion( server, assertions[ i ], publisher );

            // Limits are checked only after all writes, so a batch that goes over a limit is
            // rolled back as a whole.
            server.checkLimits( publisher );

    	    Transaction.commit();    	    
    	}
    	catch( UDDIException e )
    	{
    	    // A UDDIException is rethrown unchanged, which keeps its error code; any other
    	    // Throwable is wrapped in a UDDIException below.
    	    Transaction.rollback();
    	    throw e;
    	}
        catch( Throwable e )
        {
    	   Transaction.rollback();
    	   throw new UDDIException( e );
        }    	

    	// Publishing assertions returns no result object.
    	return null;
    }

    public static void addAssertion( IUDDIServer server, Assertion assertion, User publisher )
    	throws UDDIException
    {
    	// An assertion this publisher has already published is skipped, so repeating it within the
    	// batch or across calls is harmless.
    	if( server.publishedAssertion( assertion, publisher ) )
    	    return;

        // check to make sure from and to keys are valid
	   server.readBusiness( assertion.getFromKey() );
	   server.readBusiness( assertion.getToKey() );
	
	   // The keyed reference's tModel is checked the same way as the business keys. The read
	   // results are discarded, so these calls matter only if they throw.
	   server.readTModel( assertion.getKeyedReference().getTModelKey() );

	   try
	   {
            // The lookup uses the assertion key, which concatenates the from key, to key, and
            // keyed reference fields. If a stored assertion with that key exists, this publisher's
            // side is added to it and it is rewritten.
            Assertion old = server.readAssertion( assertion.getAssertionKey() );	        
            old.assertUser( server, publisher );
		   server.writeAssertion( old );	        
	   }
            catch( UDDIException e )
        {                	       
            // Any UDDIException from the lookup, the assertUser call or the write lands here, and
            // the incoming assertion is stored as new. It is owned by this publisher, and both
            // sides are cleared so that only the sides this publisher owns get marked.
            assertion.setUserName( publisher.getName() );
            assertion.setFromUserName( null );
            assertion.setToUserName( null );
        	assertion.assertUser( server, publisher );
        	server.writeAssertion( assertion );
        }
    }
    
    public void write( IWriter out ) throws IOException
    {
    	UDDIUtil.writeList( out.writeElement( "add_publisherAssertions" ), assertions );
    }

    public void read( IReader in ) throws IOException
    {
    	// Replaces the default empty array with one assertion for each publisherAssertion child.
    	assertions = (Assertion[]) UDDIUtil.readList( in.getReaders( "publisherAssertion" ), Assertion.class );
    }            
}
