/*
 * Maps an ArrayList from com.sun.java.util.collections, not java.util, to and from XML as a single
 * elements Object[]. writeObject hands toArray to writeArray, and readObject appends each array
 * entry in order.
 */
package electric.xml.io.collections.sun;

import com.sun.java.util.collections.ArrayList;

import electric.util.Value;
import electric.xml.Element;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;

public class ArrayListType extends CollectionType
{
	public void writeSchema( Element root )
		throws SchemaException
	{
		Type objectArrayType = getType( OBJECT_ARRAY_CLASS );
		String prefix = getXSDPrefix( root );

		Element complexType = root.addElement( prefix, "complexType" );
		complexType.setAttribute( "name", "SunArrayList" );

		Element element = complexType.addElement( prefix, "sequence" ).addElement( prefix, "element" );
		element.setAttribute( "name", "elements" );
		element.setAttribute( "type", getName( objectArrayType.getNamespace(), objectArrayType.getName(), element ) );
	}

	public void writeObject( IWriter writer, Object object )
		throws IOException
	{
		writeArray( writer, "elements", ((ArrayList)object).toArray() );
	}

	public void readObject( IReader reader, Value value )
		throws IOException
	{
		// A list already held by value is appended to; only when value holds none is a new list
		// made and stored back so the caller sees it.
		ArrayList arrayList = (ArrayList)value.getObject();

		if ( arrayList == null )
		{
			arrayList = new ArrayList();
			value.setObject( arrayList );
		}

		Object elements[] = readArray( reader, "elements" );

		for( int i=0; i<elements.length; i++ )
		{
			arrayList.add( elements[ i ] );
		}
	}
}
