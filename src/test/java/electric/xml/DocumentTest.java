/*
 * Round-trips XML through Document. It parses a file with a declared encoding, resolves
 * namespaces, entities, character references and CDATA, and writes back to a file and to bytes
 * that parse again into an equal tree. A second test builds elements without a document and checks
 * the indented and compact output, raw attributes, the global attribute quote character and the
 * stripping of whitespace. The last test sorts bad input into ParseException for malformed text
 * and NamespaceException for undeclared prefixes. ElementTest also uses parse.
 */
package electric.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static Document parse( String xml ) throws Exception
	{
		return new Document( new ByteArrayInputStream(xml.getBytes( "UTF-8" )) );
	}

	@Test
	public void parsesAndWritesBackAFile() throws Exception
	{
		// One small document combines an ISO-8859-1 declaration, an internal entity, default and
		// prefixed namespaces, predefined entities in attributes, a comment, a processing
		// instruction, a Latin-1 character, decimal and hex references and CDATA.
		String xml = "<?xml version='1.0' encoding='ISO-8859-1'?>\n<!DOCTYPE r [<!ENTITY x 'y'>]>\n"
			+ "<r xmlns='urn:d' xmlns:p=\"urn:p\" p:a=\"1 &amp; 2\" b='&lt;&gt;&apos;&quot;'>\n"
			+ " <!-- note --><?pi data?><p:c>caf\u00e9 &#65;&#x42;<![CDATA[<raw&>]]></p:c>\n</r>";
		File file = folder.newFile( "in.xml" );
		FileOutputStream out = new FileOutputStream( file );
		// The bytes are written in ISO-8859-1, so they match the declared encoding and é takes one
		// byte.
		out.write( xml.getBytes("ISO-8859-1") );
		out.close();

		Document document = new Document( file );
		assertEquals( "ISO-8859-1", document.getEncoding() );
		Element root = document.getRoot();
		assertEquals( "urn:d", root.getNamespace() );
		assertEquals( "1 & 2", root.getAttributeValue("p:a") );
		// The attribute's prefix p resolves to urn:p, while the unprefixed root takes the default
		// namespace urn:d.
		assertEquals( "urn:p", root.getAttributeNode("p:a").getNamespace() );
		assertEquals( "<>'\"", root.getString("b") );
		Element c = root.getElement( "c" );
		assertEquals( "urn:p", c.getNamespace() );
		// &#65; and &#x42; decode to A and B, and CDATA keeps its markup characters as plain text.
		assertEquals( "caf\u00e9 AB<raw&>", c.getString() );
		// The text, the references and the CDATA end up as a single child node of c.
		assertEquals( 1, c.getChildNodes().getLength() );

		File copy = folder.newFile( "out.xml" );
		document.write( copy );
		assertTrue( document.isEqualNode(new Document( copy )) );
		assertTrue( document.isEqualNode(new Document( new ByteArrayInputStream(document.getBytes()) )) );
		// Written back in ISO-8859-1, é is the byte 0xe9. Everything before it is ASCII, so its
		// character index is also its byte index.
		assertEquals( 0xe9, document.getBytes()[ document.toString().indexOf('\u00e9') ] & 0xff );
	}

	@Test
	public void writesAttributesAndLaysOutNodesWithoutADocument() throws Exception
	{
		Element element = new Element( "e" );
		element.setAttribute( "q", "it's \"x\" & <y>" );
		element.addElement( "a" ).addElement( "b" ).setTextContent( "t" );
		// toString indents two spaces per level on new lines, while getBytes(true) gives the same
		// markup without layout. Single quotes delimit the value, so the apostrophe is escaped and
		// the double quotes are not.
		assertEquals( "<e q='it&apos;s \"x\" &amp; &lt;y&gt;'>\n  <a>\n    <b>t</b>\n  </a>\n</e>", element.toString() );
		assertEquals( "<e q='it&apos;s \"x\" &amp; &lt;y&gt;'><a><b>t</b></a></e>", new String(element.getBytes( true ), "UTF-8") );
		Element raw = new Element( "r" );
		raw.setAttribute( "q", "&amp;" );
		// A raw attribute value is written as it stands, so "&amp;" is not escaped a second time.
		raw.getAttributeNode( "q" ).setRaw( true );
		assertEquals( "<r q='&amp;'/>", raw.toString() );

		// The quote character is global, so the finally block restores the single quote for the
		// other tests.
		Attribute.setQuoteCharacter( '"' );
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			parse( "<e q='a&apos;\"b'/>" ).write( bytes );
			// With double quotes, &apos; is written as a plain apostrophe and the double quote
			// becomes &quot;.
			assertEquals( "<e q=\"a'&quot;b\"/>", bytes.toString("UTF-8") );
		}
		finally
		{
			Attribute.setQuoteCharacter( '\'' );
		}

		// The true argument drops text that is only whitespace, so the output is laid out afresh.
		// Without it, as the next line shows, the original whitespace is kept word for word.
		Document stripped = new Document( new ByteArrayInputStream("<a> <b/>\n</a>".getBytes()), true );
		assertEquals( "<a>\n  <b/>\n</a>", stripped.toString() );
		assertEquals( "<a> <b/>\n</a>", parse( "<a> <b/>\n</a>" ).toString() );
	}

	@Test
	public void rejectsMalformedXmlAndUndeclaredPrefixes() throws Exception
	{
		// Covers empty input, unclosed and mismatched tags, unquoted and unterminated attribute
		// values, an undefined entity, a bad hex reference, content after the root, and an
		// unfinished declaration.
		String[] malformed = { "", "<a>", "<a></b>", "<a x=1/>", "<a x='1/>", "<a>&bad;</a>", "<a>&#xZZ;</a>", "<a/>text", "<a/><b/>", "<?xml version='1.0'" };
		for( int i = 0; i < malformed.length; i++ )
		{
			try
			{
				parse( malformed[i] );
				fail( malformed[i] );
			}
			catch( ParseException expected )
			{
				// None of these cases involves a prefix, so a NamespaceException would mean the
				// input had been put in the wrong class of error.
				assertFalse( expected instanceof NamespaceException );
			}
		}

		// The third case declares p only on b, so p is out of scope at b's sibling c.
		String[] undeclared = { "<p:a/>", "<a p:x='1'/>", "<a><b xmlns:p='u'/><p:c/></a>" };
		for( int i = 0; i < undeclared.length; i++ )
		{
			try
			{
				parse( undeclared[i] );
				fail( undeclared[i] );
			}
			catch( NamespaceException expected )
			{
			}
		}
	}
}
