package electric.xml.io.types;

import electric.util.Value;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;

import java.io.IOException;

/**
 * The Object[] type: one "item" child per element, each written as the type of its own class, so
 * that an encoded item carries its xsi:type and a null one its xsi:nil.
 */
public class ObjectArrayType extends Type
{
	public void writeObject( IWriter writer, Object object )
		throws IOException
	{
		Object[] array = (Object[])object;
		for( int i = 0; i < array.length; i++ )
		{
			writer.writeObject( "item", array[ i ], array[ i ] == null ? null : getType( array[ i ].getClass() ) );
		}
	}

	public void readObject( IReader reader, Value value )
		throws IOException
	{
		IReader[] items = reader.getReaders( "item" );
		Object[] array = new Object[ items.length ];
		for( int i = 0; i < array.length; i++ )
		{
			array[ i ] = items[ i ].readObject();
		}

		value.setObject( array );
	}
}
