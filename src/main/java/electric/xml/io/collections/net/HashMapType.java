/*
 * Maps a HashMap to and from XML as two parallel Object[] elements, keys and values, where index i
 * of each holds one entry. writeSchema declares that shape, writeObject splits the entries in one
 * pass, and readObject rejoins them by index.
 */
package electric.xml.io.collections.net;

import electric.util.Value;
import electric.xml.Element;
import electric.xml.Parent;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HashMapType extends CollectionType
{
	public void writeSchema( Element root )
		throws SchemaException
	{
		Type objectArrayType = getType( OBJECT_ARRAY_CLASS );
		String prefix = getXSDPrefix( root );

		Element complexType = root.addElement( prefix, "complexType" );
		complexType.setAttribute( "name", "HashMap" );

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
		HashMap map = (HashMap)object;
		Object keys[] = new Object[ map.size() ];
		Object values[] = new Object[ map.size() ];

		Iterator iterator = map.entrySet().iterator();
   
		// The loop is bounded by the size taken above, so it makes exactly one next() call per
		// entry; {a=1, b=2} gives keys [a, b] and values [1, 2] in the map's iteration order.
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
		HashMap map = (HashMap)value.getObject();
		// Entries are added to a map that value already holds; a new map is made and stored back
		// only when value holds none.
		if ( map == null )
		{
			map = new HashMap();
			value.setObject( map );
		}

		Object keys[] = readArray( reader, "keys" );
		Object values[] = readArray( reader, "values" );

		for( int i=0; i<keys.length; i++ )
		{
			map.put( keys[ i ], values[ i ] );
		}
	}
}
