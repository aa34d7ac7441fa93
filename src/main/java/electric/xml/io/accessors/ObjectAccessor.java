package electric.xml.io.accessors;

import electric.util.Value;
import electric.xml.io.IReader;
import electric.xml.io.schema.SchemaElement;

import java.io.IOException;

/**
 * The accessor of a schema element whose value is the whole object, not a part of it.
 */
public class ObjectAccessor
{
	private SchemaElement element;

	public ObjectAccessor( SchemaElement element )
	{
		this.element = element;
	}

	/**
	 * Reads the child named by the element as the element's type and sets it as the whole value;
	 * an absent child sets null.
	 */
	public void readObject( IReader reader, Value value )
		throws IOException
	{
		IReader child = reader.getReader( element.getName() );

		value.setObject( child == null ? null : child.readObject( element.getType() ) );
	}
}
