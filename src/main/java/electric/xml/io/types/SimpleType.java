package electric.xml.io.types;

import electric.util.Value;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;
import java.lang.invoke.MethodType;

/**
 * A type written as the element's text: String, a primitive or its wrapper. Text reads back
 * through the wrapper's static valueOf(String), a char as the text's first character.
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
			Class wrapper = MethodType.methodType( getJavaClassWithCheck() ).wrap().returnType();
			if( wrapper == String.class )
			{
				value.setObject( text );
			}
			else if( wrapper == Character.class )
			{
				value.setObject( Character.valueOf( text.charAt( 0 ) ) );
			}
			else
			{
				value.setObject( wrapper.getMethod( "valueOf", new Class[]{ String.class } ).invoke( null, new Object[]{ text.trim() } ) );
			}
		}
		catch( Exception exception )
		{
			throw new SchemaException( "cannot read " + getName() + " from \"" + text + "\": " + exception );
		}
	}
}
