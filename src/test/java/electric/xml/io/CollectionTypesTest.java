/*
 * Writes collections with EncodedWriter into an element, renders the element as text, parses that
 * text and reads it back with EncodedReader. Each result must have the same class and the same
 * contents for java.util maps, sets and lists, and also for their com.sun.java.util.collections
 * counterparts. The counterparts are compared after contents copies them into java.util types.
 * Further tests read into an existing collection, read an empty element, and check the schema that
 * Type writes for map and set types and the array type that a map depends on.
 */
package electric.xml.io;

import static org.junit.Assert.*;

import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.LinkedList;
import com.sun.java.util.collections.Map;

import electric.util.Value;
import electric.xml.Document;
import electric.xml.Element;
import electric.xml.io.encoded.EncodedReader;
import electric.xml.io.encoded.EncodedWriter;

import java.io.ByteArrayInputStream;
import java.util.*;

import org.junit.Test;

public class CollectionTypesTest
{
	static Element parse( String xml ) throws Exception
	{
		return new Document( new ByteArrayInputStream( xml.getBytes( "UTF-8" ) ) ).getRoot();
	}

	/** Writes the object encoded into an element, and reads it back from the element's text. */
	static Object roundTrip( Object object ) throws Exception
	{
		// Going through toString and a fresh parse makes the reader work from serialised text, not
		// from the writer's nodes in memory.
		Element element = new Element( "value" );
		new EncodedWriter( element ).writeObject( object );
		return new EncodedReader( parse( element.toString() ) ).readObject();
	}

	@Test
	public void javaUtilCollectionsReadBackEqual() throws Exception
	{
		HashMap hashMap = new HashMap();
		hashMap.put( "s", "text" );
		// Keys and values mix boxed types, a null value and a nested Vector that holds null, so
		// each element's type has to be carried in the encoding.
		hashMap.put( 2, true );
		hashMap.put( 'c', 2.5d );
		hashMap.put( "none", null );
		hashMap.put( "list", new Vector( Arrays.asList( 1L, "two", null ) ) );
		Hashtable hashtable = new Hashtable();
		hashtable.put( "k", (short)7 );
		hashtable.put( 8, 1.5f );
		TreeMap treeMap = new TreeMap();
		treeMap.put( "a", (byte)1 );
		treeMap.put( "b", null );

		// The TreeSet holds 3, 1, 2 in sorted order, and the Vector includes null. The class check
		// requires the reader to rebuild the same concrete type, not just any collection with
		// equal contents.
		Object[] collections = { hashMap, hashtable, treeMap, new TreeSet( Arrays.asList( 3, 1, 2 ) ), new Vector( Arrays.asList( "x", 4, null, false ) ) };
		for( Object collection : collections )
		{
			Object read = roundTrip( collection );
			assertEquals( collection.getClass(), read.getClass() );
			assertEquals( collection, read );
		}
	}

	@Test
	public void sunCollectionsReadBackEqual() throws Exception
	{
		com.sun.java.util.collections.HashMap hashMap = new com.sun.java.util.collections.HashMap();
		hashMap.put( "s", "text" );
		hashMap.put( 2, null );
		com.sun.java.util.collections.Hashtable hashtable = new com.sun.java.util.collections.Hashtable();
		hashtable.put( "k", 7 );
		com.sun.java.util.collections.TreeMap treeMap = new com.sun.java.util.collections.TreeMap();
		treeMap.put( "a", true );
		treeMap.put( "b", 2.5d );
		ArrayList arrayList = new ArrayList();
		arrayList.add( "x" );
		arrayList.add( null );
		LinkedList linkedList = new LinkedList();
		linkedList.add( 1 );
		linkedList.add( "y" );
		HashSet hashSet = new HashSet();
		hashSet.add( 'c' );
		hashSet.add( 9L );

		Object[] collections = { hashMap, hashtable, treeMap, arrayList, linkedList, hashSet };
		for( Object collection : collections )
		{
			Object read = roundTrip( collection );
			assertEquals( collection.getClass(), read.getClass() );
			// contents turns both sides into java.util maps, sets or lists, so that assertEquals
			// compares plain java.util values.
			assertEquals( contents( collection ), contents( read ) );
		}
	}

	/**
	 * Maps are copied entry by entry into a HashMap, and a HashSet into a java.util.HashSet. Any
	 * other type falls through to the last line, which treats it as an ArrayList or else casts it
	 * to LinkedList.
	 */
	static Object contents( Object collection )
	{
		if( collection instanceof Map )
		{
			Map sunMap = (Map)collection;
			HashMap map = new HashMap();
			Iterator i = sunMap.entrySet().iterator();
			// Takes exactly size entries from the iterator instead of asking hasNext.
			for( int n = 0; n < sunMap.size(); n++ )
			{
				Map.Entry entry = (Map.Entry)i.next();
				map.put( entry.getKey(), entry.getValue() );
			}
			return map;
		}
		if( collection instanceof HashSet )
			return new java.util.HashSet( Arrays.asList( ((HashSet)collection).toArray() ) );
		return Arrays.asList( collection instanceof ArrayList ? ((ArrayList)collection).toArray() : ((LinkedList)collection).toArray() );
	}

	@Test
	public void readingIntoAnExistingCollectionAddsToIt() throws Exception
	{
		Element element = new Element( "value" );
		new EncodedWriter( element ).writeObject( new Vector( Arrays.asList( "b" ) ) );
		Vector vector = new Vector( Arrays.asList( "a" ) );
		Value value = new Value( vector );
		// Reading through Type into a Value that already holds a Vector appends to it. The object
		// stays the same and now holds "a" then "b".
		Type.getType( Vector.class ).readObject( new EncodedReader( element ), value );
		assertSame( vector, value.getObject() );
		assertEquals( Arrays.asList( "a", "b" ), vector );

		// absent fields read as empty
		Value empty = new Value();
		// An element with no content reads into an empty Value as an empty HashMap.
		Type.getType( HashMap.class ).readObject( new EncodedReader( new Element( "value" ) ), empty );
		assertEquals( new HashMap(), empty.getObject() );
	}

	@Test
	public void schemaUsesPrefixesInScopeAndDeclaresOthers() throws Exception
	{
		Type arrayType = Type.getType( Object[].class );
		// The root already declares xs for XSD and enc for the namespace of the array type, so the
		// schema written under it reuses those prefixes.
		Element root = parse( "<xs:schema xmlns:xs='" + Type.XSD + "' xmlns:enc='" + arrayType.getNamespace() + "'/>" );
		Type.getType( HashMap.class ).writeSchema( root );
		String schema = root.toString().replace( '\'', '"' );
		assertTrue( schema, schema.contains( "<xs:complexType name=\"HashMap\">" ) );
		assertTrue( schema, schema.contains( "<xs:element name=\"keys\" type=\"enc:Array\"/>" ) );
		assertTrue( schema, schema.contains( "<xs:element name=\"values\" type=\"enc:Array\"/>" ) );

		// A bare schema element declares nothing, so the written schema must declare xsd and a
		// prefix for the array type. Parsing the text again checks that those declarations are
		// really present.
		root = new Element( "schema" );
		Type.getType( TreeSet.class ).writeSchema( root );
		Element element = parse( root.toString() ).getElement( "complexType" ).getElement( "sequence" ).getElement( "element" );
		assertEquals( Type.XSD, element.getNamespace( "xsd" ) );
		String type = element.getAttributeValue( "type" );
		// The prefix before the colon in the type attribute must resolve to the namespace of the
		// array type.
		assertEquals( arrayType.getNamespace(), element.getNamespace( type.substring( 0, type.indexOf( ':' ) ) ) );

		Vector dependencies = new Vector();
		Type.getType( com.sun.java.util.collections.HashMap.class ).addDependencies( dependencies );
		// The dependency list of the com.sun.java.util.collections HashMap holds exactly one type,
		// the Object[] array type.
		assertEquals( Arrays.asList( arrayType ), dependencies );
	}
}
