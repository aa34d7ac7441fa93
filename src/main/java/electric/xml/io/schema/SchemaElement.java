package electric.xml.io.schema;

import electric.util.Value;
import electric.xml.io.IReader;
import electric.xml.io.Type;
import electric.xml.io.accessors.ObjectAccessor;

import java.io.IOException;

/**
 * A named element of a schema type, read and written as a child of the element a reader or
 * writer is opened on.
 */
public class SchemaElement
{
	private String namespace;
	private String name;
	private Type type;
	private ObjectAccessor accessor;

	/**
	 * An element with no namespace.
	 */
	public SchemaElement( String name, Type type )
	{
		this( null, name, type );
	}

	/**
	 * An element in the namespace, or in none when it is null.
	 */
	public SchemaElement( String namespace, String name, Type type )
	{
		this.namespace = namespace;
		this.name = name;
		this.type = type;
	}

	/**
	 * Returns the schema type of the element.
	 */
	public Type getType()
	{
		return type;
	}

	/**
	 * Returns the local name of the element.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the namespace of the element, null when it has none.
	 */
	public String getNamespace()
	{
		return namespace;
	}

	/**
	 * Sets the accessor that puts what is read into a Value.
	 */
	public void setAccessor( ObjectAccessor accessor )
	{
		this.accessor = accessor;
	}

	/**
	 * Reads the child of this element's name from reader into value through the accessor.
	 */
	public void readObject( IReader reader, Value value )
		throws IOException
	{
		accessor.readObject( reader, value );
	}
}
