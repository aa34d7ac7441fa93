package electric.xml;

import electric.util.array.ArrayUtil;

import java.io.IOException;
import java.util.Vector;

import org.w3c.dom.DOMException;

/**
* Parent is the abstract base class of the nodes that hold children:
* Element and Document.
*
*/
public abstract class Parent extends Child
{
	/** the children of this parent */
	protected NodeList children = new NodeList();

	/**
	* Appends the child, taking it from the parent it had
	*
	* @return the child
	*/
	public Child addChild( Child child )
	{
		children.append( child );
		child.setParent( this );
		return child;
	}

	/**
	* Replaces the old child of this parent with the new child
	*/
	public void replaceChild( Child oldChild, Child newChild )
	{
		if( oldChild != newChild )
		{
			oldChild.setNextSiblingChild( newChild );
			oldChild.unlink();
			oldChild.setParent( null );
		}
	}

	/**
	* Returns the first child element with the given local name, or null
	*/
	public Element getElement( String name )
	{
		for( Node node = children.first; node != null; node = node.next )
		{
			if( node instanceof Element && ((Element)node).getName().equals( name ) )
			{
				return (Element)node;
			}
		}
		return null;
	}

	/**
	* Returns true if a child element has the given local name
	*/
	public boolean hasElement( String name )
	{
		return getElement( name ) != null;
	}

	/**
	* Returns the first child element, or null
	*/
	public Element getFirstElement()
	{
		for( Node node = children.first; node != null; node = node.next )
		{
			if( node instanceof Element )
			{
				return (Element)node;
			}
		}
		return null;
	}

	/**
	* Returns the child elements
	*/
	public Elements getElements()
	{
		return getElements( null );
	}

	/**
	* Returns the child elements with the given local name, all of them if the
	* name is null
	*/
	public Elements getElements( String name )
	{
		Vector elements = new Vector();
		for( Node node = children.first; node != null; node = node.next )
		{
			if( node instanceof Element && (name == null || ((Element)node).getName().equals( name )) )
			{
				elements.addElement( node );
			}
		}
		return new Elements( elements );
	}

	/**
	* Appends a new element with the given name and no prefix
	*/
	public Element addElement( String name )
	{
		return addElement( null, name );
	}

	/**
	* Appends a new element with the given prefix (null for none) and name
	*/
	public Element addElement( String prefix, String name )
	{
		Element element = new Element( prefix, name );
		addChild( element );
		return element;
	}

	/**
	* Appends the text, to the last child if that is text
	*/
	void addText( String string )
	{
		if( children.last instanceof Text )
		{
			((Text)children.last).appendData( string );
		}
		else
		{
			addChild( new Text(string) );
		}
	}

	/**
	* Reads children up to this element's end tag, or for a document to the
	* end of the text; comments, processing instructions and DOCTYPE are
	* skipped, CDATA is read as text
	*/
	void readChildren( NodeReader reader )
		throws IOException
	{
		boolean isDocument = this instanceof Document;
		while( reader.peek() != -1 )
		{
			if( reader.readIf("</") )
			{
				String tag = reader.readToken();
				if( reader.peek() == ':' )
				{
					reader.read();
					tag += ":"+reader.readToken();
				}
				if( !tag.equals(getNodeName()) )
				{
					throw new ParseException( "</"+tag+"> does not close <"+getNodeName()+">" );
				}
				reader.readChar( '>' );
				return;
			}
			else if( reader.readIf("<!--") )
			{
				reader.readRaw( "-->" );
			}
			else if( reader.readIf("<![CDATA[") )
			{
				addText( reader.readRaw("]]>") );
			}
			else if( reader.readIf("<!DOCTYPE") )
			{
				reader.skipDoctype();
			}
			else if( reader.readIf("<?") )
			{
				reader.readRaw( "?>" );
			}
			else if( reader.readIf("<") )
			{
				if( isDocument && getFirstElement() != null )
				{
					throw new ParseException( "a second root element" );
				}
				Element element = new Element();
				addChild( element );
				element.read( reader );
			}
			else
			{
				String text = reader.readText();
				boolean blank = text.trim().length() == 0;
				if( isDocument && !blank )
				{
					throw new ParseException( "text outside the root element: "+text.trim() );
				}
				if( !isDocument && !(blank && getDocument().isStripped()) )
				{
					addText( text );
				}
			}
		}

		if( !isDocument )
		{
			throw new ParseException( "missing </"+getNodeName()+">" );
		}
	}

	/**
	* Returns the descendant elements whose namespace and local name match,
	* "*" matching any; when qualified the name matches the tag name and the
	* namespace is not compared
	*/
	private Elements getDescendants( String namespace, String name, boolean qualified )
	{
		Vector elements = new Vector();
		addDescendants( elements, namespace, name, qualified );
		return new Elements( elements );
	}

	void addDescendants( Vector elements, String namespace, String name, boolean qualified )
	{
		for( Node node = children.first; node != null; node = node.next )
		{
			if( node instanceof Element )
			{
				Element element = (Element)node;
				if( (name.equals("*") || name.equals(qualified ? element.getTagName() : element.getName()))
					&& (qualified || "*".equals(namespace) || ArrayUtil.equals( namespace, element.getNamespace() )) )
				{
					elements.addElement( element );
				}
				element.addDescendants( elements, namespace, name, qualified );
			}
		}
	}

	/**
	* Returns the child as a Child of this package
	*/
	private Child toChild( org.w3c.dom.Node node )
	{
		if( !(node instanceof Child) || node instanceof Document || node == this )
		{
			throw new DOMException( DOMException.HIERARCHY_REQUEST_ERR, "cannot add "+node+" to "+getNodeName() );
		}
		return (Child)node;
	}

	/**
	* Returns the node, which must be a child of this parent
	*/
	private Child checkChild( org.w3c.dom.Node node )
	{
		if( node == null || node.getParentNode() != this )
		{
			throw new DOMException( DOMException.NOT_FOUND_ERR, node+" is not a child of "+getNodeName() );
		}
		return (Child)node;
	}

	//----------------------------------------------------------------------
	// methods for org.w3c.dom.Node interface
	//---------------------------------------------------------------------

	public org.w3c.dom.NodeList getChildNodes()
	{
		return children;
	}

	public org.w3c.dom.Node getFirstChild()
	{
		return children.first;
	}

	public org.w3c.dom.Node getLastChild()
	{
		return children.last;
	}

	public org.w3c.dom.Node insertBefore( org.w3c.dom.Node newChild, org.w3c.dom.Node refChild )
		throws DOMException
	{
		if( refChild == null )
		{
			return appendChild( newChild );
		}

		Child child = toChild( newChild );
		if( child != refChild )
		{
			checkChild( refChild ).setPreviousSiblingChild( child );
		}
		return child;
	}

	/**
	* The DOM's replaceChild: the new child comes first
	*/
	public org.w3c.dom.Node replaceChild( org.w3c.dom.Node newChild, org.w3c.dom.Node oldChild )
		throws DOMException
	{
		Child child = toChild( newChild );
		replaceChild( checkChild(oldChild), child );
		return oldChild;
	}

	public org.w3c.dom.Node removeChild( org.w3c.dom.Node oldChild )
		throws DOMException
	{
		Child child = checkChild( oldChild );
		child.unlink();
		child.setParent( null );
		return child;
	}

	public org.w3c.dom.Node appendChild( org.w3c.dom.Node newChild )
		throws DOMException
	{
		return addChild( toChild(newChild) );
	}

	public boolean hasChildNodes()
	{
		return children.first != null;
	}

	/**
	* Joins adjacent text nodes and removes empty ones, in all descendants
	*/
	public void normalize()
	{
		Node node = children.first;
		while( node != null )
		{
			Node next = node.next;
			if( node instanceof Text && next instanceof Text )
			{
				((Text)node).appendData( ((Text)next).getData() );
				removeChild( next );
				continue;
			}

			if( node instanceof Text && ((Text)node).getLength() == 0 )
			{
				removeChild( node );
			}
			else
			{
				node.normalize();
			}
			node = next;
		}
	}

	/**
	* Returns the descendant elements with the given tag name, all of them for "*"
	*/
	public Elements getElementsByTagName( String name )
	{
		return getDescendants( null, name, true );
	}

	/**
	* Returns the descendant elements with the given namespace and local name,
	* "*" matching any
	*/
	public Elements getElementsByTagNameNS( String namespaceURI, String localName )
	{
		return getDescendants( namespaceURI, localName, false );
	}
}
