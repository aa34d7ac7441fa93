/*
 * Maps a Vector to and from XML as a single elements Object[]. copyInto keeps index order on
 * write, and reading appends the elements in array order.
 */
package electric.xml.io.collections.net;

import electric.util.Value;
import electric.xml.Element;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;
import java.util.Vector;

public class VectorType extends CollectionType
{
	public void writeSchema( Element root )
		throws SchemaException
	{
		Type objectArrayType = getType( OBJECT_ARRAY_CLASS );
		String prefix = getXSDPrefix( root );

		Element complexType = root.addElement( prefix, "complexType" );
		complexType.setAttribute( "name", "Vector" );

		Element element = complexType.addElement( prefix, "sequence" ).addElement( prefix, "element" );
		element.setAttribute( "name", "elements" );
		element.setAttribute( "type", getName( objectArrayType.getNamespace(), objectArrayType.getName(), element ) );
	}

	public void writeObject( IWriter writer, Object object )
		throws IOException
	{
		Vector vector = (Vector)object;

		// The array is sized from size() just before copyInto, which needs it to be at least that
		// long to copy every element.
		Object objects[] = new Object[ vector.size() ];
		vector.copyInto( objects );

		writeArray( writer, "elements", objects );
	}

	public void readObject( IReader reader, Value value )
		throws IOException
	{
		Vector vector = (Vector)value.getObject();

		if ( vector == null )
		{
			vector = new Vector();
			value.setObject( vector );
		}
		
		Object elements[] = readArray( reader, "elements" );
		
		// Elements are appended after any already in the held vector, so reading into a non-empty
		// vector grows it rather than replacing its contents; null entries are kept.
		for( int i=0; i<elements.length; i++ )
		{
			vector.addElement( elements[ i ] );
		}
	}
}
