/*
 * Checks that a mapping document passed to Mappings.readMapping makes a Java class known to
 * Type.getType, with the Type subclass, namespace and name that the document gives. It also checks
 * that the encoded writer and reader then handle that class, and that writing an unmapped class
 * throws SchemaException.
 */
package electric.xml.io;

import static org.junit.Assert.*;

import electric.xml.Document;
import electric.xml.Element;
import electric.xml.io.collections.net.VectorType;
import electric.xml.io.encoded.EncodedReader;
import electric.xml.io.encoded.EncodedWriter;
import electric.xml.io.schema.SchemaException;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Stack;
import java.util.Vector;

import org.junit.Test;

public class MappingsTest
{
	@Test
	public void aMappingDocumentRegistersTypesForWritersAndReaders() throws Exception
	{
		// Type.getType is a static lookup, so this check holds only if nothing earlier in the same
		// run has mapped Stack.
		try
		{
			Type.getType( Stack.class );
			fail( "Stack is not mapped yet" );
		}
		catch( SchemaException expected )
		{
		}

		// The mapping element gives four things: the Java class, the Type class that handles it,
		// the namespace and the XML name, and each is checked just below.
		String map = "<mappings><mapping java='java.util.Stack' type='" + VectorType.class.getName() + "' namespace='urn:test' name='Stack'/></mappings>";
		Mappings.readMapping( "test.map", new Document( new ByteArrayInputStream( map.getBytes( "UTF-8" ) ) ) );

		Type type = Type.getType( Stack.class );
		assertTrue( type instanceof VectorType );
		assertEquals( "urn:test", type.getNamespace() );
		assertEquals( "Stack", type.getName() );
		assertEquals( Stack.class, type.getJavaClassWithCheck() );

		Stack stack = new Stack();
		stack.push( "top" );
		Element element = new Element( "value" );
		new EncodedWriter( element ).writeObject( stack );
		// Arrays.asList equality accepts any List with the same elements in the same order, so the
		// read need not return a Stack.
		assertEquals( Arrays.asList( "top" ), new EncodedReader( element ).readObject() );
	}

	/**
	 * A plain Object has no mapping, so the write is expected to throw SchemaException.
	 */
	@Test(expected = SchemaException.class)
	public void writingAnUnmappedClassThrows() throws Exception
	{
		new EncodedWriter( new Element( "value" ) ).writeObject( new Object() );
	}
}
