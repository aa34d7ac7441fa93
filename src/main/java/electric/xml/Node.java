package electric.xml;

import electric.util.array.ArrayUtil;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.UserDataHandler;

/**
* Node is the abstract base class of everything in an XML tree. It keeps the
* links to its siblings in the NodeList that holds it, and gives the DOM
* answers of a node without children.
*
*/
public abstract class Node implements org.w3c.dom.Node
{
	/** the list that holds this node, or null */
	NodeList list;

	/** the next sibling, or null */
	Node next;

	/** the previous sibling, or null */
	Node previous;

	/** the data set with setUserData, or null */
	private Hashtable userData;

	/**
	* Returns the node after this one in its list, or null
	*/
	public Node getNextSiblingNode()
	{
		return next;
	}

	/**
	* Returns the node before this one in its list, or null
	*/
	public Node getPreviousSiblingNode()
	{
		return previous;
	}

	/**
	* Inserts the node right after this one, taking it out of the list it was in
	*/
	public void setNextSiblingNode( Node node )
	{
		node.unlink();
		node.list = list;
		node.previous = this;
		node.next = next;
		if( next != null )
		{
			next.previous = node;
		}
		else if( list != null )
		{
			list.last = node;
		}
		next = node;
	}

	/**
	* Inserts the node right before this one, taking it out of the list it was in
	*/
	public void setPreviousSiblingNode( Node node )
	{
		node.unlink();
		node.list = list;
		node.next = this;
		node.previous = previous;
		if( previous != null )
		{
			previous.next = node;
		}
		else if( list != null )
		{
			list.first = node;
		}
		previous = node;
	}

	/**
	* Takes this node out of its list
	*/
	void unlink()
	{
		if( previous != null )
		{
			previous.next = next;
		}
		else if( list != null )
		{
			list.first = next;
		}
		if( next != null )
		{
			next.previous = previous;
		}
		else if( list != null )
		{
			list.last = previous;
		}
		list = null;
		next = null;
		previous = null;
	}

	/**
	* Returns an approximation of the length of this node's XML text
	*/
	public abstract int size();

	/**
	* Writes this node's XML text to the writer
	*/
	public abstract void write( NodeWriter writer )
		throws IOException;

	//----------------------------------------------------------------------
	// methods for org.w3c.dom.Node interface
	//---------------------------------------------------------------------

	public String getNodeValue()
	{
		return null;
	}

	public void setNodeValue( String nodeValue )
	{
	}

	public org.w3c.dom.Node getParentNode()
	{
		return null;
	}

	public org.w3c.dom.NodeList getChildNodes()
	{
		return new NodeList();
	}

	public org.w3c.dom.Node getFirstChild()
	{
		return null;
	}

	public org.w3c.dom.Node getLastChild()
	{
		return null;
	}

	/**
	* A node without a parent, such as an attribute, has no siblings in the DOM
	*/
	public org.w3c.dom.Node getPreviousSibling()
	{
		return getParentNode() == null ? null : previous;
	}

	public org.w3c.dom.Node getNextSibling()
	{
		return getParentNode() == null ? null : next;
	}

	public NamedNodeMap getAttributes()
	{
		return null;
	}

	public org.w3c.dom.Node insertBefore( org.w3c.dom.Node newChild, org.w3c.dom.Node refChild )
		throws DOMException
	{
		throw new DOMException( DOMException.HIERARCHY_REQUEST_ERR, getNodeName()+" has no children" );
	}

	public org.w3c.dom.Node replaceChild( org.w3c.dom.Node newChild, org.w3c.dom.Node oldChild )
		throws DOMException
	{
		throw new DOMException( DOMException.HIERARCHY_REQUEST_ERR, getNodeName()+" has no children" );
	}

	public org.w3c.dom.Node removeChild( org.w3c.dom.Node oldChild )
		throws DOMException
	{
		throw new DOMException( DOMException.NOT_FOUND_ERR, getNodeName()+" has no children" );
	}

	public org.w3c.dom.Node appendChild( org.w3c.dom.Node newChild )
		throws DOMException
	{
		throw new DOMException( DOMException.HIERARCHY_REQUEST_ERR, getNodeName()+" has no children" );
	}

	public boolean hasChildNodes()
	{
		return false;
	}

	public void normalize()
	{
	}

	public boolean isSupported( String feature, String version )
	{
		return "Core".equalsIgnoreCase( feature ) || "XML".equalsIgnoreCase( feature );
	}

	public String getNamespaceURI()
	{
		return null;
	}

	public String getPrefix()
	{
		return null;
	}

	public void setPrefix( String prefix )
		throws DOMException
	{
	}

	public String getLocalName()
	{
		return null;
	}

	public boolean hasAttributes()
	{
		return false;
	}

	public String getBaseURI()
	{
		return null;
	}

	public short compareDocumentPosition( org.w3c.dom.Node other )
		throws DOMException
	{
		if( other == this )
		{
			return 0;
		}

		Vector mine = getAncestors( this );
		Vector theirs = getAncestors( other );
		int i = mine.size() - 1;
		int j = theirs.size() - 1;
		if( mine.elementAt( i ) != theirs.elementAt( j ) )
		{
			return (short)(DOCUMENT_POSITION_DISCONNECTED | DOCUMENT_POSITION_IMPLEMENTATION_SPECIFIC | (hashCode() < other.hashCode() ? DOCUMENT_POSITION_FOLLOWING : DOCUMENT_POSITION_PRECEDING));
		}

		while( i > 0 && j > 0 && mine.elementAt( i - 1 ) == theirs.elementAt( j - 1 ) )
		{
			i--;
			j--;
		}

		if( i == 0 )
		{
			return DOCUMENT_POSITION_CONTAINED_BY | DOCUMENT_POSITION_FOLLOWING;
		}
		if( j == 0 )
		{
			return DOCUMENT_POSITION_CONTAINS | DOCUMENT_POSITION_PRECEDING;
		}

		// a and b hang from the common ancestor; its attributes come before its children
		org.w3c.dom.Node a = (org.w3c.dom.Node)mine.elementAt( i - 1 );
		org.w3c.dom.Node b = (org.w3c.dom.Node)theirs.elementAt( j - 1 );
		if( (a instanceof Attr) != (b instanceof Attr) )
		{
			return a instanceof Attr ? DOCUMENT_POSITION_FOLLOWING : DOCUMENT_POSITION_PRECEDING;
		}
		short specific = a instanceof Attr ? DOCUMENT_POSITION_IMPLEMENTATION_SPECIFIC : 0;
		for( Node node = (Node)a; node != null; node = node.next )
		{
			if( node == b )
			{
				return (short)(specific | DOCUMENT_POSITION_FOLLOWING);
			}
		}
		return (short)(specific | DOCUMENT_POSITION_PRECEDING);
	}

	/**
	* Returns the node and its ancestors, the node first; an attribute's
	* ancestors start at its element
	*/
	private static Vector getAncestors( org.w3c.dom.Node node )
	{
		Vector ancestors = new Vector();
		while( node != null )
		{
			ancestors.addElement( node );
			node = node instanceof Attr ? ((Attr)node).getOwnerElement() : node.getParentNode();
		}
		return ancestors;
	}

	public String getTextContent()
		throws DOMException
	{
		return getNodeValue();
	}

	public void setTextContent( String textContent )
		throws DOMException
	{
		setNodeValue( textContent );
	}

	public boolean isSameNode( org.w3c.dom.Node other )
	{
		return other == this;
	}

	/**
	* Returns the node whose namespace declarations are in scope at this node:
	* an attribute's element, else the parent
	*/
	org.w3c.dom.Node getScope()
	{
		return this instanceof Attr ? ((Attr)this).getOwnerElement() : getParentNode();
	}

	public String lookupPrefix( String namespaceURI )
	{
		org.w3c.dom.Node scope = getScope();
		return scope == null ? null : scope.lookupPrefix( namespaceURI );
	}

	public boolean isDefaultNamespace( String namespaceURI )
	{
		org.w3c.dom.Node scope = getScope();
		return scope != null && scope.isDefaultNamespace( namespaceURI );
	}

	public String lookupNamespaceURI( String prefix )
	{
		org.w3c.dom.Node scope = getScope();
		return scope == null ? null : scope.lookupNamespaceURI( prefix );
	}

	/**
	* Returns true if the other node has the same kind, names, value,
	* attributes (in any order) and children (in order)
	*/
	public boolean isEqualNode( org.w3c.dom.Node other )
	{
		if( other == null || other.getNodeType() != getNodeType()
			|| !ArrayUtil.equals( getNodeName(), other.getNodeName() )
			|| !ArrayUtil.equals( getLocalName(), other.getLocalName() )
			|| !ArrayUtil.equals( getNamespaceURI(), other.getNamespaceURI() )
			|| !ArrayUtil.equals( getPrefix(), other.getPrefix() )
			|| !ArrayUtil.equals( getNodeValue(), other.getNodeValue() ) )
		{
			return false;
		}

		NamedNodeMap attributes = getAttributes();
		NamedNodeMap otherAttributes = other.getAttributes();
		if( attributes != null && otherAttributes != null )
		{
			if( attributes.getLength() != otherAttributes.getLength() )
			{
				return false;
			}
			for( int i = 0; i < attributes.getLength(); i++ )
			{
				org.w3c.dom.Node attribute = attributes.item( i );
				if( !attribute.isEqualNode( otherAttributes.getNamedItem(attribute.getNodeName()) ) )
				{
					return false;
				}
			}
		}
		else if( attributes != otherAttributes )
		{
			return false;
		}

		org.w3c.dom.NodeList children = getChildNodes();
		org.w3c.dom.NodeList otherChildren = other.getChildNodes();
		if( children.getLength() != otherChildren.getLength() )
		{
			return false;
		}
		for( int i = 0; i < children.getLength(); i++ )
		{
			if( !children.item( i ).isEqualNode( otherChildren.item(i) ) )
			{
				return false;
			}
		}
		return true;
	}

	public Object getFeature( String feature, String version )
	{
		return null;
	}

	public Object setUserData( String key, Object data, UserDataHandler handler )
	{
		if( userData == null )
		{
			userData = new Hashtable();
		}
		return data == null ? userData.remove( key ) : userData.put( key, data );
	}

	public Object getUserData( String key )
	{
		return userData == null ? null : userData.get( key );
	}

	/**
	* Returns null: no schema type information is kept
	*/
	public TypeInfo getSchemaTypeInfo()
	{
		return null;
	}
}
