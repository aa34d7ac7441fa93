/*
 * Carries a thread-context property from sender to receiver inside a SOAP header.
 * SendThreadContext copies the named ThreadContext property into a header of the outgoing message.
 * ReceiveThreadContext sets the property from that header on the receiving side. Between the two
 * steps each test clears or changes the property, so the final value can only have come through
 * the message. Read failures are expected to be recorded on the message, not thrown.
 */
package electric.util.interceptor;

import static org.junit.Assert.*;

import electric.glue.context.ThreadContext;
import electric.soap.SOAPMessage;
import electric.xml.Document;
import electric.xml.Element;
import electric.xml.io.schema.SchemaException;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class ThreadContextHeaderTest
{
	static SOAPMessage parse( String xml ) throws Exception
	{
		// Parses the text into a document and wraps it as a SOAP message, as a receiver would.
		return new SOAPMessage( new Document( new ByteArrayInputStream( xml.getBytes( "UTF-8" ) ) ) );
	}

	static SOAPMessage envelope( String header ) throws Exception
	{
		// Wraps the given header content in an envelope that has a Header but no Body.
		return parse( "<soap:Envelope xmlns:soap='" + SOAPMessage.ENVELOPE_NAMESPACE + "'><soap:Header>" + header + "</soap:Header></soap:Envelope>" );
	}

	@Test
	public void headerCarriesThePropertyThroughText() throws Exception
	{
		// encoded, the header keeps the value's type; literal, it reads back as text
		Object[][] cases = { { true, 42 }, { false, "alice" } };
		for( Object[] setting : cases )
		{
			boolean encoded = (Boolean)setting[ 0 ];
			ThreadContext.setProperty( "user", setting[ 1 ] );
			SOAPMessage sent = new SOAPMessage();
			new SendThreadContext( "user", encoded ).intercept( sent, null );
			// The message is turned into text and parsed again, so the value has to survive
			// serialisation, not just sit in the object.
			String text = sent.getDocument().toString();

			// Clearing the property first means the assertion can only pass if the receiver set
			// it.
			ThreadContext.removeProperty( "user" );
			SOAPMessage received = parse( text );
			new ReceiveThreadContext( "user", encoded ).intercept( received, null );
			// The sent text is the failure message, so a failing run shows the header that was
			// produced.
			assertEquals( text, setting[ 1 ], ThreadContext.getProperty( "user" ) );
			assertNull( received.getException() );
		}
	}

	@Test
	public void parsedEnvelopeWithoutHeaderGetsOneBeforeTheBody() throws Exception
	{
		ThreadContext.setProperty( "user", "bob" );
		// This envelope has a Body but no Header, so the sender has to create one.
		SOAPMessage sent = parse( "<s:Envelope xmlns:s='" + SOAPMessage.ENVELOPE_NAMESPACE + "'><s:Body/></s:Envelope>" );
		new SendThreadContext( "user", false ).intercept( sent, null );
		// The new header is expected as the root's first child, with the envelope's s prefix and
		// namespace, and with the Body right after it.
		Element header = sent.getDocument().getRoot().getFirstElement();
		assertEquals( "s:Header", header.getTagName() );
		assertEquals( SOAPMessage.ENVELOPE_NAMESPACE, header.getNamespace() );
		assertEquals( "Body", ((Element)header.getNextSiblingChild()).getName() );

		ThreadContext.removeProperty( "user" );
		new ReceiveThreadContext( "user", false ).intercept( parse(sent.getDocument().toString()), null );
		assertEquals( "bob", ThreadContext.getProperty( "user" ) );
	}

	@Test
	public void absentHeaderSetsThePropertyToNull() throws Exception
	{
		ThreadContext.setProperty( "user", "stale" );
		SOAPMessage message = envelope( "<other>x</other>" );
		// The envelope carries only an unrelated header, so the stale value is replaced by null
		// and no error is recorded.
		new ReceiveThreadContext( "user" ).intercept( message, null );
		assertNull( ThreadContext.getProperty( "user" ) );
		assertNull( message.getException() );
	}

	@Test
	public void readFailureIsPutOnTheMessage() throws Exception
	{
		ThreadContext.removeProperty( "user" );
		// xsi:type names a type in a namespace with nothing registered, so reading fails with a
		// SchemaException. That exception goes onto the message and the property is left unset.
		SOAPMessage message = envelope( "<user xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:n='urn:none' xsi:type='n:Unknown'>x</user>" );
		new ReceiveThreadContext( "user" ).intercept( message, null );
		assertTrue( message.getException() instanceof SchemaException );
		assertNull( ThreadContext.getProperty( "user" ) );
	}
}
