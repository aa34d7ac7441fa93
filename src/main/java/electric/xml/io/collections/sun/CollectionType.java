/*
 * Base class for types that encode a collection as named Object[] child elements. Each array goes
 * to the Type registered for Object[], which is looked up once and cached in objectArrayType.
 * Subclasses write through writeArray and read back with readArray under the same names.
 */
package electric.xml.io.collections.sun;

import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;
import java.util.Vector;

public abstract class CollectionType extends Type
{
	protected static final Object[] NO_OBJECTS = new Object[]{};

	protected static final Class OBJECT_ARRAY_CLASS = (new Object[]{}).getClass();

	protected Type objectArrayType;
	
	public CollectionType()
	{
		setInhibit( true );
	}

	private Type getObjectArrayType()
	{
		if ( objectArrayType != null )
		{
			return objectArrayType;
		}
		
		try
		{
			objectArrayType = getType( OBJECT_ARRAY_CLASS );
		}
		catch( SchemaException exception )
		{}

		return objectArrayType;
	}

	public void addDependencies( Vector dependencies )
	{
		try
		{
			// Looks the Object[] type up directly rather than through the cache; any failure is
			// printed and swallowed.
			dependencies.addElement( getType( OBJECT_ARRAY_CLASS ) );
		}
		catch( Exception exception )
		{
			exception.printStackTrace();
		}
	}

	public void writeArray( IWriter writer, String name, Object array[ ] )
		throws IOException
	{
		writer.writeObject( name, array, getObjectArrayType() );
	}

	public Object[] readArray( IReader reader, String name )
		throws IOException
	{
		IReader array = reader.getReader( name );

		// An absent child element reads as the shared empty array, so callers' loops run zero
		// times.
		if ( array == null )
		{
			return NO_OBJECTS;
		}

		return (Object[])array.readObject( getObjectArrayType() );
	}
}
