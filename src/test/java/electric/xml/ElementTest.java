/*
 * Exercises navigation and editing of Element trees, first through the electric.xml API and then
 * through the W3C DOM interfaces, and finally the offset rules of Text as character data. One
 * document checks lookups by name, insertion and replacement of siblings, and serialised output. A
 * second document, with namespaces, checks attribute access by namespace, prefix lookup, insertion
 * and replacement of children, and normalize. The offsets test shows that counts running past the
 * end are cut short, while a negative offset, an offset past the length or a negative count raises
 * INDEX_SIZE_ERR.
 */
package electric.xml;

import static org.junit.Assert.*;

import org.junit.Test;
import org.w3c.dom.DOMException;

public class ElementTest
{
	@Test
	public void navigatesAndEdits() throws Exception
	{
		Document document = DocumentTest.parse( "<r xmlns:s='urn:s'><a id='1'/>x<b/><a id='2'/></r>" );
		Element root = document.getRoot();
		assertSame( root, root.getElement( "b" ).getRoot() );
		assertSame( document, root.getElement( "b" ).getDocument() );
		assertSame( root.getElement( "a" ), root.getFirstElement() );
		// The second a element has just one attribute, id='2'.
		assertEquals( "2", root.getElements( "a" ).item( 1 ).getAttributes().item( 0 ).getNodeValue() );
		// getElements counts only element children and skips the text x.
		assertEquals( 3, root.getElements().size() );
		assertFalse( root.hasElement( "c" ) );
		assertNull( root.getAttributeValue( "none" ) );

		// The root declares the s prefix, so both the new element and its s:k attribute resolve to
		// urn:s.
		Element added = root.addElement( "s", "c" );
		added.setAttribute( "s:k", "v" );
		assertEquals( "urn:s", added.getNamespace() );
		assertEquals( "urn:s", added.getAttributeNode( "s:k" ).getNamespace() );
		assertEquals( "v", added.getString( "s:k" ) );

		Child b = root.getElement( "b" );
		b.setNextSiblingChild( new Text( "y" ) );
		b.setPreviousSiblingChild( added );
		// After y is inserted after b and c before it, the node following b is y, and d replaces
		// it; the expected markup no longer has y.
		b.getNextSiblingChild().replaceWith( new Element( "d" ) );
		assertEquals( "<r xmlns:s='urn:s'><a id='1'/>x<s:c s:k='v'/><b/><d/><a id='2'/></r>", root.toString() );
		assertSame( root, b.getNextSiblingChild().getParent() );
		// getString returns the text directly under root, which is only x.
		assertEquals( "x", root.getString() );

		Document dom = DocumentTest.parse( "<r xmlns='urn:d' xmlns:p='urn:p'><a p:x='1' id='i'>t</a></r>" );
		org.w3c.dom.Element a = (org.w3c.dom.Element)dom.getDocumentElement().getFirstChild();
		assertEquals( "1", a.getAttributeNS( "urn:p", "x" ) );
		// In DOM an absent attribute reads as an empty string, while getAttributeValue above gave
		// null.
		assertEquals( "", a.getAttribute( "y" ) );
		// An attribute named id reports isId as true here, with no DTD declaring it.
		assertTrue( a.getAttributeNode( "id" ).isId() );
		assertSame( a, dom.getElementsByTagNameNS( "urn:d", "a" ).item( 0 ) );
		assertEquals( "p", a.lookupPrefix( "urn:p" ) );

		Attribute x = (Attribute)a.getAttributeNodeNS( "urn:p", "x" );
		assertEquals( x, x.clone() );
		// A clone equals its original, but a separately built attribute with the same prefix, name
		// and value does not.
		assertNotEquals( x, new Attribute( "p", "x", "1" ) );
		a.setAttributeNS( "urn:q", "q:y", "2" );
		assertEquals( "urn:q", a.getAttributeNodeNS( "urn:q", "y" ).getNamespaceURI() );
		a.removeAttributeNode( x );
		assertFalse( a.hasAttributeNS( "urn:p", "x" ) );

		org.w3c.dom.Node text = a.getFirstChild();
		a.insertBefore( dom.createElement( "e" ), text );
		// e goes in front of the text node, so the text t is now the last child.
		assertSame( text, a.getLastChild() );
		a.replaceChild( dom.createTextNode( "u" ), a.getFirstChild() );
		// The text "u" replaces e, and normalize merges u and t into one text node.
		a.normalize();
		assertEquals( "ut", a.getTextContent() );
	}

	@Test
	public void checksCharacterDataOffsets()
	{
		Text text = new Text( "hello" );
		// Count 10 runs past the end and is cut to what remains, which leaves "he".
		text.deleteData( 2, 10 );
		assertEquals( "he", text.getData() );
		// replaceData cuts its count short in the same way, so everything from offset 1 on becomes
		// "elp".
		text.replaceData( 1, 9, "elp" );
		assertEquals( "help", text.getData() );
		assertEquals( "lp", text.substringData( 2, 5 ) );
		text.insertData( 4, "!" );
		// Splitting at offset 4 moves "!" into a new node and leaves "help" in the original.
		assertEquals( "!", text.splitText( 4 ).getNodeValue() );
		assertEquals( "help", text.getData() );

		// Each pair is an offset and a count that must fail: a negative offset, offset 5 beyond
		// the length of 4, and a negative count.
		int[][] bad = { {-1, 1}, {5, 0}, {0, -1} };
		for( int i = 0; i < bad.length; i++ )
		{
			try
			{
				text.substringData( bad[i][0], bad[i][1] );
				fail();
			}
			catch( DOMException expected )
			{
				assertEquals( DOMException.INDEX_SIZE_ERR, expected.code );
			}
		}
	}
}
