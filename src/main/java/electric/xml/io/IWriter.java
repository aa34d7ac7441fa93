package electric.xml.io;

import electric.xml.Element;
import electric.xml.io.schema.SchemaElement;

import java.io.IOException;

/**
 * Writes objects, elements, attributes and strings into the element it is opened on.
 */
public interface IWriter
{
	/**
	 * Returns the element this writer writes into.
	 */
	Element getElement();

	/**
	 * Writes the object into this writer's element, using the type its class maps to.
	 */
	void writeObject( Object value )
		throws IOException;

	/**
	 * Adds a child element of the given name and writes the object into it as the given type.
	 */
	void writeObject( String name, Object value, Type type )
		throws IOException;

	/**
	 * Adds a child element of the schema element's name and writes the object into it as the
	 * schema element's type.
	 */
	void writeObject( SchemaElement element, Object value )
		throws IOException;

	/**
	 * Adds a child element of the given name and returns a writer on it.
	 */
	IWriter writeElement( String name )
		throws IOException;

	/**
	 * Sets an attribute of this writer's element; a null value writes nothing.
	 */
	void writeAttribute( String name, String value )
		throws IOException;

	/**
	 * Adds a child element of the given name holding the string; a null value writes nothing.
	 */
	void writeString( String name, String value )
		throws IOException;
}
