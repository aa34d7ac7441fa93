/*
 * Maps a TreeSet to and from XML as a single elements Object[]. It is written from toArray in
 * ascending order and re-added one element at a time on read.
 */
package electric.xml.io.collections.net;

import electric.util.Value;
import electric.xml.Element;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;
import java.util.TreeSet;

public class TreeSetType extends CollectionType
{
	public void writeSchema( Element root )
		throws SchemaException
	{
		Type objectArrayType = getType( OBJECT_ARRAY_CLASS );
		String prefix = getXSDPrefix( root );

		Element complexType = root.addElement( prefix, "complexType" );
		complexType.setAttribute( "name", "TreeSet" );

		Element element = complexType.addElement( prefix, "sequence" ).addElement( prefix, "element" );
		element.setAttribute( "name", "elements" );
		element.setAttribute( "type", getName( objectArrayType.getNamespace(), objectArrayType.getName(), element ) );
	}

	public void writeObject( IWriter writer, Object object )
		throws IOException
	{
		writeArray( writer, "elements", ((TreeSet)object).toArray() );
	}

	public void readObject( IReader reader, Value value )
		throws IOException
	{
		TreeSet set = (TreeSet)value.getObject();
		if ( set == null )
		{
			// A set made here sorts by natural ordering, so the elements read must be mutually
			// Comparable.
			set = new TreeSet();
			value.setObject( set );
		}

		Object elements[] = readArray( reader, "elements" );

		// Equal elements collapse, so the set can end up smaller than the array; read elements
		// join any already in the set.
		for( int i=0; i<elements.length; i++ )
		{
			set.add( elements[ i ] );
		}
	}
}
