package electric.xml;

import java.util.Vector;

/**
* An enumeration of elements, also readable as a DOM node list.
*
*/
public final class Elements implements org.w3c.dom.NodeList
{
	/** the elements */
	private final Vector elements;

	/** the index of the next element */
	private int index;

	Elements( Vector elements )
	{
		this.elements = elements;
	}

	/**
	* Returns the number of elements, whatever has been enumerated
	*/
	public int size()
	{
		return elements.size();
	}

	/**
	* Returns true if next() has another element to give
	*/
	public boolean hasMoreElements()
	{
		return index < elements.size();
	}

	/**
	* Returns the next element
	*/
	public Element next()
	{
		return (Element)elements.elementAt( index++ );
	}

	//----------------------------------------------------------------------
	// methods for org.w3c.dom.NodeList interface
	//---------------------------------------------------------------------

	public org.w3c.dom.Node item( int i )
	{
		return i < 0 || i >= elements.size() ? null : (Element)elements.elementAt( i );
	}

	public int getLength()
	{
		return elements.size();
	}
}
