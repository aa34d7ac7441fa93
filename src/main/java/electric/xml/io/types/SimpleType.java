package electric.xml.io.types;

import electric.util.Value;
import electric.util.reflect.Reflect;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;

/**
 * A type written as the element's text: String, a primitive or its wrapper. Text reads back
 * through Reflect.valueOf, a char as the text's first character.
 */
public class SimpleType extends Type
{
	public void writeObject( IWriter writer, Object object )
		throws IOException
	{
		writer.getElement().setTextContent( object.toString() );
	}

	public void readObject( IReader reader, Value value )
		throws IOException
	{
		String text = reader.getElement().getString();
		try
		{
			value.setObject( Reflect.valueOf( text, getJavaClassWithCheck() ) );
		}
		catch( Exception exception )
		{
			throw new SchemaException( "cannot read " + getName() + " from \"" + text + "\": " + exception );
		}
	}
}
