/*
 * Round-trips UDDI objects through literal XML. Each object is written under a root element, read
 * back into an empty instance, and compared by UDDIUtil string, by equals, and by flattened
 * toString. The toString output is expected to be the XML with single-quoted attributes. Cases
 * cover publisher assertions with and without user names, assertion status with owned keys,
 * assertion lists, the add request, and binding templates with all and with none of their optional
 * parts.
 */
package electric.uddi;

import electric.uddi.admin.User;
import electric.uddi.util.UDDIUtil;
import electric.xml.Element;
import electric.xml.io.ISerializable;
import electric.xml.io.literal.LiteralReader;
import electric.xml.io.literal.LiteralWriter;
import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.*;

public class UDDIXMLTest {
    /** Writes object into a wrapper element and reads the written element back into copy. */
    static ISerializable readBack( ISerializable object, ISerializable copy ) throws IOException {
	// The writer adds the object's element as a child of root, so the reader starts at root's
	// first element, not at root.
	Element root = new Element( "root" );
	object.write( new LiteralWriter( root ) );
	copy.read( new LiteralReader( root.getFirstElement() ) );
	// Matching UDDIUtil strings shows that the copy renders the same as the original.
	assertEquals( UDDIUtil.toString( object ), UDDIUtil.toString( copy ) );
	return copy;
    }

    static String flat( Object object ) {
	// Removes whitespace between tags so indented output can be compared with a one-line literal;
	// whitespace inside text stays.
	return object.toString().replaceAll( ">\\s+<", "><" );
    }

    static Assertion assertion( String value ) {
	Assertion assertion = new Assertion( "A", "B", new Identifier( "T", "n", value ) );
	assertion.setUserName( "alice" );
	assertion.setFromUserName( "alice" );
	assertion.setToUserName( "bob" );
	return assertion;
    }

    static Binding binding( String key ) {
	Binding binding = new Binding();
	binding.setBindingKey( key );
	binding.setServiceKey( "S" );
	binding.addDescription( new Description( "a <service>", "en" ) );
	binding.addDescription( new Description( "ein Dienst", "de" ) );
	binding.setAccessPoint( new AccessPoint( "http", "http://127.0.0.1/s" ) );
	binding.setHostingRedirector( "H" );
	binding.addTModelInstance( new TModelInstance( "T1" ) );
	binding.addTModelInstance( new TModelInstance( "T2" ) );
	return binding;
    }

    @Test
    public void assertionWithAndWithoutUserNames() throws IOException {
	Assertion copy = (Assertion) readBack( assertion( "v" ), new Assertion() );
	assertEquals( assertion( "v" ), copy );
	assertEquals( "alice", copy.getUserName() );
	assertEquals( "bob", copy.getToUserName() );
	// userName is written as an attribute, and the from and to user names as trailing elements.
	assertEquals( "<publisherAssertion userName='alice'><fromKey>A</fromKey><toKey>B</toKey>"
		+ "<keyedReference tModelKey='T' keyName='n' keyValue='v'/><fromUser>alice</fromUser>"
		+ "<toUser>bob</toUser></publisherAssertion>", flat( copy ) );

	Element root = new Element( "root" );
	// The two false flags leave out the user names. The copy has none, yet it equals the named
	// assertion because equality ignores names.
	assertion( "v" ).write( new LiteralWriter( root ), false, false );
	Assertion bare = new Assertion();
	bare.read( new LiteralReader( root.getFirstElement() ) );
	assertEquals( assertion( "v" ), bare );
	assertNull( bare.getUserName() );
	assertTrue( bare.hasNoUsers() );
    }

    @Test
    public void assertionStatusTakesKeysOwnedFromOwnership() throws IOException, UDDIException {
	InMemoryUDDIServer server = new InMemoryUDDIServer( 1 );
	server.addBusiness( new Business( "A" ), new User( "alice" ) );
	// Alice owns only A, so keysOwned is expected to list just the fromKey.
	AssertionStatus status = new AssertionStatus( server, "status:complete", assertion( "v" ),
		new User( "alice" ) );
	AssertionStatus copy = (AssertionStatus) readBack( status, new AssertionStatus() );
	assertEquals( status, copy );
	// Inside the status item the assertion is written without its user names.
	assertEquals( "<assertionStatusItem completionStatus='status:complete'><publisherAssertion>"
		+ "<fromKey>A</fromKey><toKey>B</toKey><keyedReference tModelKey='T' keyName='n' keyValue='v'/>"
		+ "</publisherAssertion><keysOwned><fromKey>A</fromKey></keysOwned></assertionStatusItem>", flat( copy ) );
    }

    @Test
    public void assertionListsAndAddAssertions() throws IOException {
	Assertion[] list = new Assertion[] { assertion( "v" ), assertion( "w" ) };
	Assertions copy = (Assertions) readBack( new Assertions( list ), new Assertions() );
	// Assertions inside a list lose their user names. The arrays still compare equal because
	// equality ignores names, but the copy has no from user.
	assertArrayEquals( list, copy.list );
	assertNull( copy.list[ 0 ].getFromUserName() );

	AddAssertions add = new AddAssertions( list );
	AddAssertions addCopy = (AddAssertions) readBack( add, new AddAssertions() );
	// The add request, unlike the plain list, keeps the userName attribute.
	assertTrue( flat( addCopy ).startsWith( "<add_publisherAssertions><publisherAssertion userName='alice'>" ) );
    }

    @Test
    public void bindingWithAndWithoutOptionalParts() throws IOException {
	Binding copy = (Binding) readBack( binding( "K" ), new Binding() );
	assertEquals( binding( "K" ), copy );
	// The < and > in the English description are escaped, and each description keeps its xml:lang.
	assertEquals( "<Binding><bindingTemplate bindingKey='K' serviceKey='S'><description xml:lang='en'>"
		+ "a &lt;service&gt;</description><description xml:lang='de'>ein Dienst</description><accessPoint "
		+ "URLType='http'>http://127.0.0.1/s</accessPoint><hostingRedirector bindingKey='H'/><tModelInstanceDetails>"
		+ "<tModelInstanceInfo tModelKey='T1'/><tModelInstanceInfo tModelKey='T2'/></tModelInstanceDetails>"
		+ "</bindingTemplate></Binding>", flat( copy ) );

	Binding bare = new Binding();
	bare.setBindingKey( "L" );
	bare.setServiceKey( "S" );
	// With only the two keys set, the template becomes an empty element with no description,
	// access point, redirector or tModel details.
	assertEquals( "<Binding><bindingTemplate bindingKey='L' serviceKey='S'/></Binding>", flat( bare ) );
	readBack( bare, new Binding() );

	// A list mixing a full binding and a bare one round-trips element by element.
	Bindings bindings = (Bindings) readBack( new Bindings( new Binding[] { binding( "K" ), bare } ), new Bindings() );
	assertArrayEquals( new Binding[] { binding( "K" ), bare }, bindings.list );
    }
}
