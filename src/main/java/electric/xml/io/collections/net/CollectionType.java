/*
 * Base class for types that encode a collection as named Object[] child elements. Each array is
 * handed to the Type registered for Object[]. That Type is looked up on first use and cached in
 * objectArrayType. Subclasses flatten their collection through writeArray and rebuild it by
 * calling readArray with the same names.
 */
package electric.xml.io.collections.net;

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

	/**
	 * If getType throws, the field stays null and the next call tries the lookup again.
	 */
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
		throws SchemaException
	{
		try
		{
			dependencies.addElement( getObjectArrayType() );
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

		if ( array == null )
		{
			return NO_OBJECTS;
		}

		return (Object[])array.readObject( getObjectArrayType() );
	}
}
