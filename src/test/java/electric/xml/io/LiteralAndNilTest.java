/*
 * Checks that a literal write puts no type attribute on the element, so reading it back needs the
 * caller to pass a Type. Also checks that null is written as xsi:nil and reads back as null
 * through both the encoded and the literal reader.
 */
package electric.xml.io;

import static org.junit.Assert.*;

import electric.xml.Element;
import electric.xml.io.encoded.EncodedReader;
import electric.xml.io.encoded.EncodedWriter;
import electric.xml.io.literal.LiteralReader;
import electric.xml.io.literal.LiteralWriter;

import java.util.HashMap;

import org.junit.Test;

public class LiteralAndNilTest
{
	@Test
	public void literalWritesNoTypeAndReadsBackGivenOne() throws Exception
	{
		HashMap map = new HashMap();
		map.put( "a", "1" );
		map.put( "b", "two" );
		Element element = new Element( "value" );
		new LiteralWriter( element ).writeObject( map );
		// The written XML is the failure message, so a stray type attribute shows in the report.
		assertFalse( element.toString(), element.toString().contains( "type=" ) );
		// HashMap equality compares entries, so the order of the entries in the XML does not
		// matter.
		assertEquals( map, new LiteralReader( element ).readObject( Type.getType( HashMap.class ) ) );

		// without a type, a literal read gives the text
		Element number = new Element( "number" );
		new LiteralWriter( number ).writeObject( Integer.valueOf( 5 ) );
		assertEquals( "5", new LiteralReader( number ).readObject() );
		// Given Integer's Type, the same text "5" is converted to the Integer 5.
		assertEquals( Integer.valueOf( 5 ), new LiteralReader( number ).readObject( Type.getType( Integer.class ) ) );
	}

	@Test
	public void nullIsWrittenAsNilAndReadsAsNull() throws Exception
	{
		Element encoded = new Element( "value" );
		new EncodedWriter( encoded ).writeObject( null );
		assertEquals( "true", encoded.getAttributeValue( "xsi:nil" ) );
		assertNull( new EncodedReader( encoded ).readObject() );

		Element literal = new Element( "value" );
		// The three-argument form writes a child named "x" with String as its declared type, which
		// getReader("x") then finds.
		new LiteralWriter( literal ).writeObject( "x", null, Type.getType( String.class ) );
		assertNull( new LiteralReader( literal ).getReader( "x" ).readObject() );
		assertNull( new LiteralReader( literal ).getReader( "x" ).readObject( Type.getType( String.class ) ) );
	}
}
