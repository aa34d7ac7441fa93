/*
 * Maps a com.sun.java.util.collections HashSet to and from XML as a single elements Object[]. It
 * is written from toArray and re-added one element at a time on read.
 */
package electric.xml.io.collections.sun;

import com.sun.java.util.collections.HashSet;

import electric.util.Value;
import electric.xml.Element;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;

public class HashSetType extends CollectionType
{
	public void writeSchema( Element root )
		throws SchemaException
	{
		Type objectArrayType = getType( OBJECT_ARRAY_CLASS );
		String prefix = getXSDPrefix( root );
		
		Element complexType = root.addElement( prefix, "complexType" );
		complexType.setAttribute( "name", "SunHashSet" );

		Element element = complexType.addElement( prefix, "sequence" ).addElement( prefix, "element" );
		element.setAttribute( "name", "elements" );
		element.setAttribute( "type", getName( objectArrayType.getNamespace(), objectArrayType.getName(), element ) );
	}

	public void writeObject( IWriter writer, Object object )
		throws IOException
	{
		writeArray( writer, "elements", ((HashSet)object).toArray() );
	}

	public void readObject( IReader reader, Value value )
		throws IOException
	{
		// Elements join any set value already holds; a new set is stored back into value only when
		// none is there.
		HashSet set = (HashSet)value.getObject();
		if ( set == null )
		{
			set = new HashSet();
			value.setObject( set );
		}

		Object elements[] = readArray( reader, "elements" );

		// Equal elements collapse, so the set may hold fewer entries than the array.
		for( int i=0; i<elements.length; i++ )
		{
			set.add( elements[ i ] );
		}
	}
}
