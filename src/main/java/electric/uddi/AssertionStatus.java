/*
 * Describes one publisher assertion as seen by a given user: its completion status string plus
 * which of its two business keys that user owns. The constructor asks the server about ownership
 * once and caches the answer in two flags, so later comparison and serialization never touch the
 * server. write emits an assertionStatusItem element, and read rebuilds the same four fields from
 * it.
 */
package electric.uddi;

import electric.uddi.admin.User;
import electric.util.array.ArrayUtil;
import electric.xml.Element;
import electric.xml.Parent;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

/**
 * Contains information about assertion status, which is either complete or
 * names the side that has not yet been asserted, together with the keys of
 * the assertion owned by the user.
 */
public final class AssertionStatus implements ISerializable, IUDDIConstants {
    private Assertion assertion;
    private String status;
    private boolean ownsFromKey;
    private boolean ownsToKey;

    public AssertionStatus() {}

    public AssertionStatus( IUDDIServer server, String status, Assertion assertion, User user )
	    throws UDDIException {
	this.status = status;
	this.assertion = assertion;
	// A null key counts as not owned without asking the server, because the && short-circuits.
	this.ownsFromKey = assertion.getFromKey() != null
		&& server.ownsBusiness( assertion.getFromKey(), user );
	this.ownsToKey = assertion.getToKey() != null
		&& server.ownsBusiness( assertion.getToKey(), user );
    }

    public String toString() {
	try {
	    IWriter out = new LiteralWriter( new Element( "assertionStatusItem" ) );
	    write( out );
	    return out.getElement().getFirstElement().toString();
	} catch( IOException e ) {
	    return e.toString();
	}
    }

    public boolean equals( Object other ) {
	if( this == other ) return true;

	if( ! ( other instanceof AssertionStatus ) )
	    return false;

	AssertionStatus assertionStatus = (AssertionStatus) other;

	// Equality compares the nested assertion, the status, and both ownership flags, not object
	// identity.
	if( ! ArrayUtil.equals( assertion, assertionStatus.assertion ) ) return false;
	if( ! ArrayUtil.equals( status, assertionStatus.status ) ) return false;
	if( ownsFromKey != assertionStatus.ownsFromKey ) return false;
	if( ownsToKey != assertionStatus.ownsToKey ) return false;

	return true;
    }

    public Assertion getAssertion() {
	return assertion;
    }

    public String getStatus() {
	return status;
    }

    public boolean ownsFromKey() {
	return ownsFromKey;
    }

    public boolean ownsToKey() {
	return ownsToKey;
    }

    /**
     * Null is accepted and means no status filter. Otherwise only the three strings that
     * Assertion.getStatus can return pass; for example, "status:incomplete" returns false.
     */
    public static boolean isValidStatus( String status ) {
	if( status == null ) return true;
	if( status.equals( "status:complete" ) ) return true;
	if( status.equals( "status:fromKey_incomplete" ) ) return true;
	if( status.equals( "status:toKey_incomplete" ) ) return true;
	return false;
    }

    // ISerialization interface

    public void write( IWriter out ) throws IOException {
	IWriter assertionStatusWriter = out.writeElement( "assertionStatusItem" );
	// The completion status travels as an attribute, and read takes it back from that same
	// attribute on the element.
	assertionStatusWriter.writeAttribute( "completionStatus", status );

	// The nested assertion is written with both flags false, so it carries only the keys and the
	// keyed reference, not who asserted it.
	assertion.write( assertionStatusWriter, false, false );

	// which keys does the user own
	IWriter keysOwnedWriter = assertionStatusWriter.writeElement( "keysOwned" );
	if( ownsFromKey )
	    keysOwnedWriter.writeString( "fromKey", assertion.getFromKey() );
	if( ownsToKey )
	    keysOwnedWriter.writeString( "toKey", assertion.getToKey() );
    }

    public void read( IReader in ) throws IOException {
	status = in.getElement().getAttributeValue( "completionStatus" );

	IReader reader = in.getReader( "publisherAssertion" );
	assertion = new Assertion();
	assertion.read( reader );

	Parent parent = in.readElement( "keysOwned" );
	// Ownership is recovered only from whether each child element is present; the key text is not
	// read back, since the assertion already holds the keys.
	ownsFromKey = parent.getElement( "fromKey" ) != null;
	ownsToKey = parent.getElement( "toKey" ) != null;
    }
}
