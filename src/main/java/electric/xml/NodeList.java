package electric.xml;

/**
* A NodeList is a linked list of nodes, joined through the nodes' own
* sibling links; a node is in at most one list at a time.
*
*/
public final class NodeList implements org.w3c.dom.NodeList
{
	/** the first node, or null */
	Node first;

	/** the last node, or null */
	Node last;

	/**
	* Returns the first node, or null if the list is empty
	*/
	public Node first()
	{
		return first;
	}

	/**
	* Appends the node, taking it out of the list it was in
	*/
	public void append( Node node )
	{
		if( node == last )
		{
			return;
		}

		if( last != null )
		{
			last.setNextSiblingNode( node );
		}
		else
		{
			node.unlink();
			node.list = this;
			first = node;
			last = node;
		}
	}

	//----------------------------------------------------------------------
	// methods for org.w3c.dom.NodeList interface
	//---------------------------------------------------------------------

	public org.w3c.dom.Node item( int index )
	{
		Node node = first;
		for( int i = 0; i < index && node != null; i++ )
		{
			node = node.next;
		}
		return index < 0 ? null : node;
	}

	public int getLength()
	{
		int length = 0;
		for( Node node = first; node != null; node = node.next )
		{
			length++;
		}
		return length;
	}
}
