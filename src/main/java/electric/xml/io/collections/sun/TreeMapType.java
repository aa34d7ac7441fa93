/*
 * Maps a com.sun.java.util.collections TreeMap to and from XML under the schema name SunTreeMap,
 * using parallel keys and values Object[] elements. The entry set walks keys in ascending order,
 * so the keys array is written sorted. Reading puts each pair back by index.
 */
package electric.xml.io.collections.sun;

import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Map;
import com.sun.java.util.collections.TreeMap;

import electric.util.Value;
import electric.xml.Element;
import electric.xml.Parent;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;

public class TreeMapType extends CollectionType
{
	public void writeSchema( Element root )
		throws SchemaException
	{
		Type objectArrayType = getType( OBJECT_ARRAY_CLASS );
		String prefix = getXSDPrefix( root );

		Element complexType = root.addElement( prefix, "complexType" );
		complexType.setAttribute( "name", "SunTreeMap" );

		Parent sequence = complexType.addElement( prefix, "sequence" );

		Element keys = sequence.addElement( prefix, "element" );
		keys.setAttribute( "name", "keys" );
		keys.setAttribute( "type", getName( objectArrayType.getNamespace(), objectArrayType.getName(), keys ) );

		Element values = sequence.addElement( prefix, "element" );
		values.setAttribute( "name", "values" );
		values.setAttribute( "type", getName( objectArrayType.getNamespace(), objectArrayType.getName(), values ) );
	}

	public void writeObject( IWriter writer, Object object )
		throws IOException
	{
		TreeMap map = (TreeMap)object;
		Object keys[] = new Object[ map.size() ];
		Object values[] = new Object[ map.size() ];

		Iterator iterator = map.entrySet().iterator();

		// For {b=2, a=1} the loop gives keys [a, b] and values [1, 2].
		for( int i=0; i<keys.length; i++ )
		{
			Map.Entry entry = (Map.Entry)iterator.next();
			keys[ i ] = entry.getKey();
			values[ i ] = entry.getValue();
		}

		writeArray( writer, "keys", keys );
		writeArray( writer, "values", values );
	}

	public void readObject( IReader reader, Value value )
		throws IOException
	{
		TreeMap map = (TreeMap)value.getObject();
		if ( map == null )
		{
			// A map made here uses natural ordering, so every key read must be mutually
			// Comparable; a map already in value keeps its own ordering.
			map = new TreeMap();
			value.setObject( map );
		}

		Object keys[] = readArray( reader, "keys" );
		Object values[] = readArray( reader, "values" );

		// A repeated key keeps the value read last.
		for( int i=0; i<keys.length; i++ )
		{
			map.put( keys[ i ], values[ i ] );
		}
	}
}
