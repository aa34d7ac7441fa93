/*
 * Maps a com.sun.java.util.collections Hashtable to and from XML as parallel keys and values
 * Object[] elements. On write the two enumerations are read in step, and on read the arrays are
 * rejoined by index.
 */
package electric.xml.io.collections.sun;

import com.sun.java.util.collections.Hashtable;

import electric.util.Value;
import electric.xml.Element;
import electric.xml.Parent;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;
import java.util.Enumeration;

public class HashtableType extends CollectionType
{
	public void writeSchema( Element root )
		throws SchemaException
	{
		Type objectArrayType = getType( OBJECT_ARRAY_CLASS );
		String prefix = getXSDPrefix( root );
		
		Element complexType = root.addElement( prefix, "complexType" );
		complexType.setAttribute( "name", "SunHashtable" );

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
		Hashtable hashtable = (Hashtable)object;

		Object keys[] = new Object[ hashtable.size() ];
		Object values[] = new Object[ hashtable.size() ];

		Enumeration keysEnumeration = hashtable.keys();
		Enumeration valuesEnumeration = hashtable.elements();
		// Pairing relies on both enumerations walking the same unchanged table in the same order;
		// with {k=v} each yields one element, giving keys [k] and values [v].
		for( int i=0; i<keys.length; i++ )
		{
			keys[ i ] = keysEnumeration.nextElement();
			values[ i ] = valuesEnumeration.nextElement();
		}

		writeArray( writer, "keys", keys );
		writeArray( writer, "values", values );
	}

	public void readObject( IReader reader, Value value )
		throws IOException
	{
		Hashtable hashtable = (Hashtable)value.getObject();

		// A table already in value is filled in place; otherwise a new one is made and stored back
		// before reading.
		if ( hashtable == null )
		{
			hashtable = new Hashtable();
			value.setObject( hashtable );
		}

		Object keys[] = readArray( reader, "keys" );
		Object values[] = readArray( reader, "values" );

		// A repeated key keeps the last value read; a missing keys element gives an empty array
		// and adds nothing.
		for( int i=0; i<keys.length; i++ )
		{
			hashtable.put( keys[ i ], values[ i ] );
		}
	}
}
