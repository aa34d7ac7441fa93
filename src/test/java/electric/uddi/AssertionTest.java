/*
 * Checks Assertion on its own: its key, the related key from either end, and the status as each
 * end's owner asserts it. It also covers unasserting, filtering by status, keys and reference, and
 * equality. Business A belongs to alice and B to bob, so alice asserts the from side and bob the
 * to side.
 */
package electric.uddi;

import electric.uddi.admin.User;
import org.junit.Test;

import static org.junit.Assert.*;

public class AssertionTest {
    static final User ALICE = new User( "alice" ), BOB = new User( "bob" );

    static InMemoryUDDIServer server() {
	InMemoryUDDIServer server = new InMemoryUDDIServer( 10 );
	server.addBusiness( new Business( "A" ), ALICE );
	server.addBusiness( new Business( "B" ), BOB );
	return server;
    }

    static Assertion assertion() {
	return new Assertion( new Business( "A" ), new Business( "B" ), new Identifier( "T", "n", "v" ) );
    }

    @Test
    public void keysAndRelatedKeys() {
	Assertion assertion = assertion();
	// The key joins fromKey, toKey, key name, key value and tModel key, so A, B, n, v and T give
	// ABnvT.
	assertEquals( "ABnvT", assertion.getAssertionKey() );
	assertEquals( "B", assertion.getRelatedKey( "A" ) );
	assertEquals( "A", assertion.getRelatedKey( "B" ) );
	// A key that is neither end gives null.
	assertNull( assertion.getRelatedKey( "C" ) );
    }

    @Test
    public void statusFollowsTheAssertedSides() throws UDDIException {
	InMemoryUDDIServer server = server();
	Assertion assertion = assertion();
	// With no side asserted the from side counts as incomplete; after alice asserts, only the to
	// side is.
	assertEquals( "status:fromKey_incomplete", assertion.getStatus() );
	assertTrue( assertion.hasNoUsers() );
	assertion.assertUser( server, ALICE );
	assertEquals( "status:toKey_incomplete", assertion.getStatus() );
	assertion.assertUser( server, BOB );
	assertEquals( "status:complete", assertion.getStatus() );
    }

    @Test
    public void unassertUserNeedsAPublishedAssertion() throws UDDIException {
	InMemoryUDDIServer server = server();
	Assertion assertion = assertion();
	try {
	    // Unasserting before the assertion is written to the server fails with error 30000.
	    assertion.unassertUser( server, ALICE );
	    fail( "expected 30000" );
	} catch( UDDIException e ) {
	    assertEquals( 30000, e.getNumber() );
	}

	assertion.assertUser( server, ALICE );
	assertion.assertUser( server, BOB );
	server.writeAssertion( assertion );
	// Removing bob's side clears only the to user name; alice's from side stays.
	assertion.unassertUser( server, BOB );
	assertEquals( "alice", assertion.getFromUserName() );
	assertNull( assertion.getToUserName() );
    }

    @Test
    public void matchesSkipsNullTestsAndNeedsEveryKeyAnEnd() throws UDDIException {
	Assertion assertion = assertion();
	assertion.assertUser( server(), ALICE );
	// A null status and null reference skip those tests, and an empty key array skips the key
	// test, so this matches.
	assertTrue( assertion.matches( null, new String[ 0 ], null ) );
	// Key order is free: B and A are both ends of the assertion.
	assertTrue( assertion.matches( "status:toKey_incomplete", new String[] { "B", "A" },
		new Identifier( "T", "n", "v" ) ) );
	assertFalse( assertion.matches( "status:complete", new String[ 0 ], null ) );
	// C is neither end, so a key list containing it fails even though A matches.
	assertFalse( assertion.matches( null, new String[] { "A", "C" }, null ) );
	assertFalse( assertion.matches( null, new String[ 0 ], new Identifier( "T", "n", "w" ) ) );
    }

    @Test
    public void equalsIgnoresUserNames() {
	Assertion named = assertion();
	named.setUserName( "alice" );
	named.setFromUserName( "alice" );
	// The user names differ yet the assertions are equal; a different tModel key does break
	// equality.
	assertEquals( named, assertion() );
	assertFalse( named.equals( new Assertion( "A", "B", new Identifier( "U", "n", "v" ) ) ) );
    }
}
