/*
 * Runs AddAssertions against an in-memory UDDI server where each of three publishers owns one
 * business and alice owns tModel T. An assertion between two businesses is expected to be half
 * done when one owner adds it and complete when the other does. A failing batch is expected to
 * leave none of its writes behind.
 */
package electric.uddi;

import electric.uddi.admin.User;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class AddAssertionsTest {
    static final User ALICE = new User( "alice" ), BOB = new User( "bob" ), CAROL = new User( "carol" );
    InMemoryUDDIServer server;

    @Before
    public void setUp() {
	server = new InMemoryUDDIServer( 1 );
	// Tokens a, b and c act for alice, bob and carol when passed to add().
	server.addPublisher( new Authorization( "a" ), ALICE );
	server.addPublisher( new Authorization( "b" ), BOB );
	server.addPublisher( new Authorization( "c" ), CAROL );
	server.addBusiness( new Business( "A" ), ALICE );
	server.addBusiness( new Business( "B" ), BOB );
	server.addBusiness( new Business( "C" ), CAROL );
	server.addTModel( "T", ALICE );
    }

    /**
     * Every assertion uses tModel T and key name n, so only the two businesses and the value vary
     * between tests.
     */
    static Assertion assertion( String from, String to, String value ) {
	return new Assertion( from, to, new Identifier( "T", "n", value ) );
    }

    void add( String auth, Assertion[] assertions ) throws UDDIException {
	new AddAssertions( assertions ).invoke( server, new Authorization( auth ) );
    }

    /**
     * Looks the assertion up by its key; a read failure counts as absent so tests can assert null.
     */
    Assertion stored( Assertion assertion ) {
	try {
	    return server.readAssertion( assertion.getAssertionKey() );
	} catch( UDDIException e ) {
	    return null;
	}
    }

    /**
     * Passes only when the add throws a UDDIException carrying the given number.
     */
    void assertFails( int number, String auth, Assertion[] assertions ) {
	try {
	    add( auth, assertions );
	    fail( "expected " + number );
	} catch( UDDIException e ) {
	    assertEquals( number, e.getNumber() );
	}
    }

    @Test
    public void firstSideIsHalfDoneOtherSideCompletesReAddIsNoOp() throws UDDIException {
	add( "a", new Assertion[] { assertion( "A", "B", "v" ) } );
	Assertion half = stored( assertion( "A", "B", "v" ) );
	// Alice owns A, the from side, so only the to side is still missing.
	assertEquals( "status:toKey_incomplete", half.getStatus() );
	assertEquals( "alice", half.getUserName() );

	add( "b", new Assertion[] { assertion( "A", "B", "v" ) } );
	// Adding again after completion is a no-op: the status stays complete and the stored user name
	// stays with alice.
	add( "a", new Assertion[] { assertion( "A", "B", "v" ) } );
	Assertion complete = stored( assertion( "A", "B", "v" ) );
	assertEquals( "status:complete", complete.getStatus() );
	assertEquals( "alice", complete.getUserName() );
    }

    @Test
    public void publisherOwningNeitherBusinessGets10140() {
	// Carol owns neither A nor B.
	assertFails( 10140, "c", new Assertion[] { assertion( "A", "B", "v" ) } );
	assertNull( stored( assertion( "A", "B", "v" ) ) );
    }

    @Test
    public void unknownBusinessRollsBackTheBatch() {
	// The first assertion is valid, but X is not a business, so the whole batch fails and the A–B
	// write is undone.
	assertFails( IUDDIConstants.E_INVALID_KEY_PASSED, "a",
		new Assertion[] { assertion( "A", "B", "v" ), assertion( "A", "X", "v" ) } );
	assertNull( stored( assertion( "A", "B", "v" ) ) );
    }

    @Test
    public void limitExceededAfterTheWritesRollsBackTheBatch() throws UDDIException {
	// Bob's side of A–B is already stored, so alice's copy in the batch would complete it; the
	// rollback should return it to bob's half.
	add( "b", new Assertion[] { assertion( "A", "B", "v" ) } );
	assertFails( IUDDIConstants.E_ACCOUNT_LIMIT_EXCEEDED, "a",
		new Assertion[] { assertion( "A", "B", "v" ), assertion( "A", "C", "w" ) } );
	// the completed side and the new assertion are both undone
	assertEquals( "status:fromKey_incomplete", stored( assertion( "A", "B", "v" ) ).getStatus() );
	assertNull( stored( assertion( "A", "C", "w" ) ) );
    }
}
