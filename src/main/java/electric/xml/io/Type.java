package electric.xml.io;

import electric.util.Value;
import electric.util.reflect.Reflect;
import electric.xml.Element;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;
import java.util.Vector;

/**
 * A schema type: its namespace and name, the Java class it maps, and how an object of that class
 * is written into an element and read back. Mappings makes each type and gives it its names.
 */
public abstract class Type
{
	/** the XML Schema namespace */
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** the XML Schema instance namespace, of xsi:type and xsi:nil */
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	protected String namespace;
	protected String name;
	protected String javaName;
	protected boolean inhibit;

	/**
	 * Sets the Java class name, schema namespace and schema name, as a mapping lists them.
	 */
	void setNames( String javaName, String namespace, String name )
	{
		this.javaName = javaName;
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Returns the schema namespace.
	 */
	public String getNamespace()
	{
		return namespace;
	}

	/**
	 * Returns the schema name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the name of the Java class this type maps, as Class.getName gives it.
	 */
	public String getJavaName()
	{
		return javaName;
	}

	/**
	 * Returns the Java class this type maps, a primitive one included, loaded through the context
	 * class loader.
	 *
	 * @exception ClassNotFoundException when the class cannot be loaded
	 */
	public Class getJavaClassWithCheck()
		throws ClassNotFoundException
	{
		return Reflect.getClass( javaName );
	}

	/**
	 * Sets whether this type is inhibited: its schema is the one its own writeSchema writes, as
	 * for the collection types, and not one made from its Java class.
	 */
	public void setInhibit( boolean inhibit )
	{
		this.inhibit = inhibit;
	}

	/**
	 * Returns the type the Java class maps to.
	 *
	 * @exception SchemaException when the class is not mapped
	 */
	public static Type getType( Class javaClass )
		throws SchemaException
	{
		return Mappings.getType( javaClass );
	}

	/**
	 * Returns the prefix of the XML Schema namespace at the root, declaring xsd there when no
	 * prefix of it is in scope.
	 */
	public static String getXSDPrefix( Element root )
	{
		return getPrefix( XSD, root, "xsd" );
	}

	/**
	 * Returns the qualified name prefix:name of the namespace and name at the element, declaring a
	 * prefix on the element when none of the namespace is in scope: xsd for XML Schema, else n.
	 */
	public static String getName( String namespace, String name, Element element )
	{
		return getPrefix( namespace, element, XSD.equals( namespace ) ? "xsd" : "n" ) + ":" + name;
	}

	/**
	 * Returns a prefix of the namespace in scope at the element, or declares one on the element:
	 * the hint itself, else the hint followed by the first number that is free there.
	 */
	static String getPrefix( String namespace, Element element, String hint )
	{
		String prefix = element.lookupPrefix( namespace );
		if( prefix != null )
		{
			return prefix;
		}

		prefix = hint;
		for( int i = 1; element.getNamespace( prefix ) != null; i++ )
		{
			prefix = hint + i;
		}

		element.setAttribute( "xmlns:" + prefix, namespace );
		return prefix;
	}

	/**
	 * Writes this type's schema definition under the schema root; the built-in simple types have
	 * none.
	 */
	public void writeSchema( Element root )
		throws SchemaException
	{
	}

	/**
	 * Adds the types this type's schema refers to.
	 */
	public void addDependencies( Vector dependencies )
		throws SchemaException
	{
	}

	/**
	 * Writes the object into the writer's element.
	 */
	public abstract void writeObject( IWriter writer, Object object )
		throws IOException;

	/**
	 * Reads the reader's element into the value, adding to the object it already holds where this
	 * type is a collection.
	 */
	public abstract void readObject( IReader reader, Value value )
		throws IOException;
}
