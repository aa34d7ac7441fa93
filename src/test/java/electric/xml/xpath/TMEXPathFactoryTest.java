/*
 * Tests expressions made by TMEXPathFactory against documents with namespaces: node selection,
 * cached parses that share their steps, and XPathException for malformed input or undeclared
 * prefixes. Prefixes in an expression resolve against the context element passed when it is made.
 * The node passed to getNodes is where a relative search starts.
 */
package electric.xml.xpath;

import static org.junit.Assert.*;

import electric.xml.Document;
import electric.xml.Element;
import electric.xml.IXPathFactory;
import electric.xml.Node;
import electric.xml.XPathException;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Test;

public class TMEXPathFactoryTest
{
	/**
	 * The default namespace is urn:d, so the unprefixed b and c are in urn:d, while the last child
	 * is a b in urn:x.
	 */
	static final String XML = "<r xmlns='urn:d' xmlns:p='urn:p'>"
		+ "<p:a id='1'><p:b>one</p:b><p:b>two</p:b></p:a>"
		+ "<p:a id='2'><p:b>three</p:b><c>four</c></p:a>"
		+ "<b>five</b><x:b xmlns:x='urn:x'>six</x:b></r>";

	IXPathFactory factory = new TMEXPathFactory();

	static Document parse( String xml ) throws Exception
	{
		return new Document( new ByteArrayInputStream(xml.getBytes( "UTF-8" )) );
	}

	/** the text of each node selected, joined with commas */
	String select( String xpath, Node node, Element context ) throws Exception
	{
		Vector nodes = factory.newXPath( xpath, context ).getNodes( node );
		StringBuffer buffer = new StringBuffer();
		for( int i = 0; i < nodes.size(); i++ )
		{
			buffer.append( i == 0 ? "" : "," ).append( ((Node)nodes.elementAt( i )).getTextContent() );
		}
		return buffer.toString();
	}

	@Test
	public void locatesNodesInADocumentWithNamespaces() throws Exception
	{
		Document document = parse( XML );
		Element root = document.getRoot();
		assertEquals( "three", select("//p:a[@id='2']/p:b/text()", document, root) );
		assertEquals( "two", select("//p:b[2]", root, root) );
		// Both p:b children of the first p:a lead to the same parent, which appears only once, and
		// its text content joins the text of its descendants.
		assertEquals( "onetwo,threefour", select("p:a/p:b/..", root, root) );
		assertEquals( "1,2", select("/r/p:a/@id", root.getFirstElement(), root) );
		// Unprefixed r and b match the context's default namespace, so the b in urn:x is left out.
		assertEquals( "five", select("/r/b", document, root) );
		assertEquals( "two", select("p:*[@id='1']/p:b[2]", root, root) );
		assertEquals( "2", select("./@id", root.getFirstElement().getNextSiblingChild(), root) );
		assertEquals( 4, factory.newXPath( "/*/*", null ).getNodes( root ).size() );
		assertSame( document, factory.newXPath( "/", null ).getNodes( root ).elementAt(0) );
		Document nested = parse( "<r><node id='a'><node id='b'><node id='c'/></node><node id='d'/></node><node id='e'/></r>" );
		assertEquals( "a,b,c,d,e", select("//node/@id", nested, null) );
	}

	@Test
	public void cachedFormReusesParsedStepsWhateverTheContext() throws Exception
	{
		Element root = parse( XML ).getRoot();
		Element other = parse( "<o xmlns:p='urn:x'/>" ).getRoot();
		TMEXPath first = (TMEXPath)factory.newCachedXPath( " p:b ", root );
		TMEXPath second = (TMEXPath)factory.newCachedXPath( "p:b", other );
		// Surrounding spaces do not change the cached entry, so both calls share one parse, while
		// newXPath parses again.
		assertSame( first.steps, second.steps );
		assertNotSame( first.steps, ((TMEXPath)factory.newXPath( "p:b", root )).steps );
		// first binds p to urn:p and the root has no p:b child, so nothing is found; second binds
		// p to urn:x and matches the last child.
		assertEquals( 0, first.getNodes( root ).size() );
		assertEquals( "six", ((Node)second.getNodes( root ).elementAt(0)).getTextContent() );
	}

	@Test
	public void refusesMalformedExpressionsAndUndeclaredPrefixes() throws Exception
	{
		// a[0] and a[9999999999] are positions outside the accepted range, and a[@id=1] compares
		// with an unquoted value.
		String[] malformed = { "", "a/", "//", "a b", "@", "a[", "a[0]", "a[9999999999]", "a[x]", "a[@id=1]", "a[@id='1'", "p:" };
		for( int i = 0; i < malformed.length; i++ )
		{
			try
			{
				factory.newXPath( malformed[i], null );
				fail( malformed[i] );
			}
			catch( XPathException expected )
			{
			}
		}

		try
		{
			factory.newXPath( "q:b", null ).getNodes( parse(XML) );
			fail();
		}
		catch( XPathException expected )
		{
			assertTrue( expected.getMessage().indexOf( "q" ) >= 0 );
		}
	}
}
