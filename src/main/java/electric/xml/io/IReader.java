package electric.xml.io;

import electric.xml.Element;

import java.io.IOException;

/**
 * Reads objects, elements, attributes and strings from the element it is opened on.
 */
public interface IReader
{
	/**
	 * Returns the element this reader reads from.
	 */
	Element getElement();

	/**
	 * Reads this reader's element: null when it is nil, an object of its xsi:type when it has one,
	 * else its text.
	 */
	Object readObject()
		throws IOException;

	/**
	 * Reads this reader's element as the given type; null when it is nil.
	 */
	Object readObject( Type type )
		throws IOException;

	/**
	 * Returns a reader on the child element of the given name, or null when there is none.
	 */
	IReader getReader( String name );

	/**
	 * Returns readers on every child element of the given name, in document order.
	 */
	IReader[] getReaders( String name );

	/**
	 * Returns the child element of the given name, or null when there is none.
	 */
	Element readElement( String name );

	/**
	 * Returns the text of the child element of the given name, or null when there is none.
	 */
	String readString( String name );

	/**
	 * Returns the value of the attribute of the given name, or null when it is absent.
	 */
	String readAttributeValue( String name );
}
