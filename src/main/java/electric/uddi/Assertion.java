package electric.uddi;

import electric.uddi.admin.User;
import electric.util.array.ArrayUtil;
import electric.xml.Element;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

/**
 * This structure wraps a relationship assertion between two BusinessEntity's.
 * The relationship is described by the keyedReference, which is defined by
 * referring to an existing tModel structure to establish the meaning of that
 * relationship.
 * <p>
 * An assertion is only complete once the publishers of both the fromKey and
 * the toKey have asserted it.
 */
public final class Assertion implements ISerializable, IUDDIConstants {
    private String fromKey;
    private String toKey;
    private Identifier keyedReference;
    private String fromUserName;
    private String toUserName;
    private String userName;

    public Assertion() {}

    public Assertion( Business from, Business to, Identifier reference ) {
	this( from.getBusinessKey(), to.getBusinessKey(), reference );
    }

    public Assertion( String fromKey, String toKey, Identifier reference ) {
	this.fromKey = fromKey;
	this.toKey = toKey;
	this.keyedReference = reference;
    }

    /**
     * Wraps the output in a throwaway element and returns only the written child; user names are
     * included.
     */
    public String toString() {
	try {
	    IWriter out = new LiteralWriter( new Element( "publisherAssertion" ) );
	    write( out );
	    return out.getElement().getFirstElement().toString();
	} catch( IOException e ) {
	    return e.toString();
	}
    }

    /**
     * User names are ignored, so the same relationship asserted by different publishers compares
     * equal.
     */
    public boolean equals( Object other ) {
	if( this == other ) return true;

	if( ! ( other instanceof Assertion ) )
	    return false;

	Assertion assertion = (Assertion) other;

	if( ! ArrayUtil.equals( fromKey, assertion.fromKey ) ) return false;
	if( ! ArrayUtil.equals( toKey, assertion.toKey ) ) return false;
	if( ! ArrayUtil.equals( keyedReference, assertion.keyedReference ) ) return false;

	return true;
    }

    public void setFromKey( String fromKey ) {
	this.fromKey = fromKey;
    }

    public String getFromKey() {
	return fromKey;
    }

    public void setToKey( String toKey ) {
	this.toKey = toKey;
    }

    public String getToKey() {
	return toKey;
    }

    /**
     * Returns the other end of the relationship, or null if the key is neither end. If both ends
     * are the same key, toKey is returned.
     */
    public String getRelatedKey( String businessKey ) {
	if( businessKey.equals( fromKey ) ) return toKey;
	if( businessKey.equals( toKey ) ) return fromKey;
	return null;
    }

    public Identifier getKeyedReference() {
	return keyedReference;
    }

    public void setKeyedReference( Identifier reference ) {
	this.keyedReference = reference;
    }

    /**
     * Plain concatenation without separators. For example, fromKey "A", toKey "B", name "n", value
     * "v" and tModelKey "T" give "ABnvT". A null part appears as "null". keyedReference must be
     * set.
     */
    public String getAssertionKey() {
	return fromKey + toKey + keyedReference.getName() + keyedReference.getValue()
		+ keyedReference.getTModelKey();
    }

    public void setToUserName( String name ) {
	this.toUserName = name;
    }

    public String getToUserName() {
	return toUserName;
    }

    public void setFromUserName( String name ) {
	this.fromUserName = name;
    }

    public String getFromUserName() {
	return fromUserName;
    }

    /**
     * A publisher owning both businesses completes both sides in one call. Owning neither is
     * rejected with 10140.
     */
    public void assertUser( IUDDIServer server, User publisher ) throws UDDIException {
	// check if assertion is valid
	if( ! server.ownsBusiness( fromKey, publisher )
		&& ! server.ownsBusiness( toKey, publisher ) )
	    throw new UDDIException( 10140 );

	// record the publisher if it owns the fromKey
	if( server.ownsBusiness( fromKey, publisher ) )
	    fromUserName = publisher.getName();

	// record the publisher if it owns the toKey
	if( server.ownsBusiness( toKey, publisher ) )
	    toUserName = publisher.getName();
    }

    /**
     * Inverse of assertUser. Rejected with 30000 when this publisher has not published the
     * assertion.
     */
    public void unassertUser( IUDDIServer server, User publisher ) throws UDDIException {
	// check if assertion is valid
	if( ! server.publishedAssertion( this, publisher ) )
	    throw new UDDIException( 30000 );
	if( ! server.ownsBusiness( fromKey, publisher )
		&& ! server.ownsBusiness( toKey, publisher ) )
	    throw new UDDIException( 10140 );

	// clear the fromKey side if the publisher owns the fromKey
	if( server.ownsBusiness( fromKey, publisher ) )
	    fromUserName = null;

	// clear the toKey side if the publisher owns the toKey
	if( server.ownsBusiness( toKey, publisher ) )
	    toUserName = null;
    }

    /**
     * The from side is checked first, so an assertion with neither side asserted reports
     * fromKey_incomplete.
     */
    public String getStatus() {
	if( fromUserName == null )
	    return "status:fromKey_incomplete";
	if( toUserName == null )
	    return "status:toKey_incomplete";
	return "status:complete";
    }

    public boolean hasNoUsers() {
	return fromUserName == null && toUserName == null;
    }

    /**
     * A null status or keyedReference skips that test. Every entry in keys must be one of the two
     * ends, and an empty keys array matches any assertion. keys itself must not be null.
     */
    public boolean matches( String status, String[] keys, Identifier keyedReference ) {
	if( status != null && ! status.equals( getStatus() ) ) return false;
	for( int i = 0; i < keys.length; i++ ) {
	    if( ! keys[ i ].equals( fromKey ) && ! keys[ i ].equals( toKey ) ) return false;
	}
	if( keyedReference != null && ! keyedReference.equals( this.keyedReference ) )
	    return false;

	return true;
    }

    /* security */

    public void setUserName( String name ) {
	this.userName = name;
    }

    public String getUserName() {
	return userName;
    }

    // ISerialization interface

    public void write( IWriter out ) throws IOException {
	write( out, true, true );
    }

    /**
     * keyedReference must be non-null. Both flags are false when the assertion is nested in status
     * or list output.
     */
    public void write( IWriter out, boolean includeUserNames, boolean includeUserAttribute ) throws IOException {
	IWriter assertionWriter = out.writeElement( "publisherAssertion" );

	// the userName attribute is only written when requested
      if( includeUserAttribute && userName != null )
	assertionWriter.writeAttribute( "userName", userName );

	assertionWriter.writeString( "fromKey", getFromKey() );
	assertionWriter.writeString( "toKey", getToKey() );

	keyedReference.write( assertionWriter );

	// the asserting users are only written when requested
	if( includeUserNames && fromUserName != null )
	    assertionWriter.writeString( "fromUser", fromUserName );
	if( includeUserNames && toUserName != null )
	    assertionWriter.writeString( "toUser", toUserName );
    }

    public void read( IReader in ) throws IOException {
	// userName is taken whenever the attribute is present, regardless of the flags the writer
	// used.
	userName = in.readAttributeValue( "userName" );
	fromKey = in.readString( "fromKey" );
	toKey = in.readString( "toKey" );

	IReader reader = in.getReader( "keyedReference" );
	keyedReference = new Identifier();
	keyedReference.read( reader );

	fromUserName = in.readString( "fromUser" );
	toUserName = in.readString( "toUser" );
    }
}
