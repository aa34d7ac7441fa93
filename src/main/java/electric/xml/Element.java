package electric.xml;

import electric.util.array.ArrayUtil;

import java.io.IOException;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;

/**
* An Element has a name, an optional prefix that resolves to its namespace,
* attributes and children.
*
*/
public class Element extends Parent implements org.w3c.dom.Element, INamespaceContext
{
	/** the namespace of the "xml" prefix */
	private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

	/** the prefix of this element's name, or null */
	String prefix;

	/** the local name of this element */
	String name;

	/** the namespace, once resolved or set; else looked up from the prefix */
	String namespace;

	/** the attributes, namespace declarations included */
	NodeList attributes = new NodeList();

	/**
	* Creates an element to be read by read(NodeReader)
	*/
	Element()
	{
	}

	/**
	* Creates an element with the given name and no prefix
	*/
	public Element( String name )
	{
		this.name = name;
	}

	/**
	* Creates an element with the given prefix (null for none) and name
	*/
	public Element( String prefix, String name )
	{
		this.prefix = prefix;
		this.name = name;
	}

	/**
	* Returns the local name
	*/
	public String getName()
	{
		return name;
	}

	/**
	* Returns the namespace of this element: the one resolved when parsed or
	* set, else the one its prefix (or the default) has in scope, else null
	*/
	public String getNamespace()
	{
		return namespace != null ? namespace : getNamespace( prefix );
	}

	/**
	* Returns the namespace the prefix is declared for at this element, the
	* default namespace for a null or empty prefix, or null (also where an
	* empty declaration such as xmlns='' undeclares it)
	*/
	public String getNamespace( String prefix )
	{
		if( "xml".equals(prefix) )
		{
			return XML_NAMESPACE;
		}

		boolean isDefault = prefix == null || prefix.length() == 0;
		for( Element element = this; element != null; element = element.parent instanceof Element ? (Element)element.parent : null )
		{
			for( Node node = element.attributes.first; node != null; node = node.next )
			{
				Attribute attribute = (Attribute)node;
				if( attribute.isNamespace && (isDefault ? attribute.getPrefix() == null : "xmlns".equals(attribute.getPrefix()) && prefix.equals(attribute.name)) )
				{
					return attribute.value.length() == 0 ? null : attribute.value;
				}
			}
		}
		return null;
	}

	/**
	* Returns the element's text: its text children joined, "" if none
	*/
	public String getString()
	{
		StringBuffer buffer = new StringBuffer();
		for( Node node = children.first; node != null; node = node.next )
		{
			if( node instanceof Text )
			{
				buffer.append( ((Text)node).getData() );
			}
		}
		return buffer.toString();
	}

	/**
	* Returns the value of the named attribute, or null
	*/
	public String getString( String name )
	{
		return getAttributeValue( name );
	}

	/**
	* Returns the value of the attribute with the given name (prefix:name when
	* prefixed), or null if there is none
	*/
	public String getAttributeValue( String name )
	{
		Attribute attribute = getAttributeNode( name );
		return attribute == null ? null : attribute.value;
	}

	/**
	* Returns true if a text child is among the children
	*/
	private boolean hasText()
	{
		for( Node node = children.first; node != null; node = node.next )
		{
			if( node instanceof Text )
			{
				return true;
			}
		}
		return false;
	}

	/**
	* Adds the attribute and resolves its prefix here; an attribute whose
	* prefix is not in scope keeps the namespace it had
	*/
	private Attribute addAttribute( Attribute attribute )
	{
		attributes.append( attribute );
		String namespace = attribute.namespace;
		try
		{
			attribute.resolve( this );
		}
		catch( NamespaceException exception )
		{
			attribute.namespace = namespace;
		}
		return attribute;
	}

	/**
	* Returns a new attribute named by a qualified name (prefix:name or name)
	*/
	static Attribute newAttribute( String qualifiedName, String value )
	{
		int colon = qualifiedName.indexOf( ':' );
		return colon < 0 ? new Attribute( qualifiedName, value ) : new Attribute( qualifiedName.substring( 0, colon ), qualifiedName.substring( colon + 1 ), value );
	}

	/**
	* Reads an attribute; a malformed one is a ParseException
	*/
	static Attribute readAttribute( NodeReader reader )
		throws ParseException
	{
		Attribute attribute = new Attribute();
		try
		{
			attribute.read( reader );
		}
		catch( ParseException exception )
		{
			throw exception;
		}
		catch( IOException exception )
		{
			throw new ParseException( exception.getMessage() );
		}
		return attribute;
	}

	/**
	* Reads the rest of a start tag after its '<', the attributes, the
	* children and the end tag; prefixes are resolved as the tag is read
	*/
	void read( NodeReader reader )
		throws IOException
	{
		name = reader.readToken();
		if( reader.peek() == ':' )
		{
			prefix = name;
			reader.read();
			name = reader.readToken();
		}

		reader.skipWhitespace();
		while( reader.peek() != '/' && reader.peek() != '>' )
		{
			attributes.append( readAttribute(reader) );
			reader.skipWhitespace();
		}

		namespace = getNamespace( prefix );
		if( prefix != null && namespace == null )
		{
			throw new NamespaceException( "could not find namespace with prefix "+prefix );
		}
		for( Node node = attributes.first; node != null; node = node.next )
		{
			((Attribute)node).resolve( this );
		}

		if( reader.read() == '/' )
		{
			reader.readChar( '>' );
		}
		else
		{
			readChildren( reader );
		}
	}

	/**
	* Returns a deep copy of this element
	*/
	public Object clone()
	{
		Element element = new Element( prefix, name );
		element.namespace = namespace;
		for( Node node = attributes.first; node != null; node = node.next )
		{
			element.addAttribute( (Attribute)((Attribute)node).clone() );
		}
		for( Node node = children.first; node != null; node = node.next )
		{
			element.addChild( (Child)((Child)node).clone() );
		}
		return element;
	}

	/**
	* Returns an approximation of the length of this element's XML text
	*/
	public int size()
	{
		int size = 2 * getTagName().length() + 5;
		for( Node node = attributes.first; node != null; node = node.next )
		{
			size += node.size() + 1;
		}
		for( Node node = children.first; node != null; node = node.next )
		{
			size += node.size();
		}
		return size;
	}

	/**
	* Writes the element; an element without text lays its children out when
	* the writer does, an element with text is written as it is held
	*/
	public void write( NodeWriter writer )
		throws IOException
	{
		writer.write( '<' );
		writer.write( getTagName() );
		for( Node node = attributes.first; node != null; node = node.next )
		{
			writer.write( ' ' );
			node.write( writer );
		}

		if( children.first == null )
		{
			writer.write( "/>" );
			return;
		}

		writer.write( '>' );
		int indent = writer.indent;
		boolean layout = indent >= 0 && !writer.compact && !hasText();
		writer.indent = layout ? indent + 1 : -1;
		for( Node node = children.first; node != null; node = node.next )
		{
			writer.writeIndent();
			node.write( writer );
		}
		writer.indent = indent;
		if( layout )
		{
			writer.writeIndent();
		}
		writer.write( "</" );
		writer.write( getTagName() );
		writer.write( '>' );
	}

	//----------------------------------------------------------------------
	// methods for org.w3c.dom.Node interface
	//---------------------------------------------------------------------

	public short getNodeType()
	{
		return ELEMENT_NODE;
	}

	public String getNodeName()
	{
		return getTagName();
	}

	public String getNamespaceURI()
	{
		return getNamespace();
	}

	public String getPrefix()
	{
		return prefix;
	}

	public void setPrefix( String prefix )
	{
		this.prefix = prefix;
	}

	public String getLocalName()
	{
		return name;
	}

	public NamedNodeMap getAttributes()
	{
		return new AttributeMap();
	}

	public boolean hasAttributes()
	{
		return attributes.first != null;
	}

	/**
	* Returns the text of all the descendants, joined
	*/
	public String getTextContent()
	{
		StringBuffer buffer = new StringBuffer();
		for( Node node = children.first; node != null; node = node.next )
		{
			buffer.append( node.getTextContent() );
		}
		return buffer.toString();
	}

	/**
	* Replaces the children with one text node, none for an empty string
	*/
	public void setTextContent( String textContent )
	{
		while( children.first != null )
		{
			removeChild( children.first );
		}
		if( textContent != null && textContent.length() > 0 )
		{
			addChild( new Text(textContent) );
		}
	}

	public String lookupPrefix( String namespaceURI )
	{
		for( Element element = this; element != null; element = element.parent instanceof Element ? (Element)element.parent : null )
		{
			for( Node node = element.attributes.first; node != null; node = node.next )
			{
				Attribute attribute = (Attribute)node;
				if( attribute.isNamespace && "xmlns".equals(attribute.getPrefix()) && attribute.value.equals(namespaceURI) )
				{
					return attribute.name;
				}
			}
		}
		return null;
	}

	public boolean isDefaultNamespace( String namespaceURI )
	{
		return ArrayUtil.equals( getNamespace( null ), namespaceURI );
	}

	public String lookupNamespaceURI( String prefix )
	{
		return getNamespace( prefix );
	}

	//----------------------------------------------------------------------
	// methods for org.w3c.dom.Element interface
	//---------------------------------------------------------------------

	/**
	* Returns the qualified name, prefix:name when prefixed
	*/
	public String getTagName()
	{
		return prefix == null ? name : prefix+":"+name;
	}

	/**
	* Returns the value of the named attribute, "" if there is none
	*/
	public String getAttribute( String name )
	{
		String value = getAttributeValue( name );
		return value == null ? "" : value;
	}

	/**
	* Sets the value of the named attribute (prefix:name when prefixed),
	* adding the attribute if there is none
	*/
	public void setAttribute( String name, String value )
	{
		Attribute attribute = getAttributeNode( name );
		if( attribute != null )
		{
			attribute.setValue( value );
		}
		else
		{
			addAttribute( newAttribute(name, value) );
		}
	}

	public void removeAttribute( String name )
	{
		Attribute attribute = getAttributeNode( name );
		if( attribute != null )
		{
			attribute.unlink();
		}
	}

	/**
	* Returns the attribute with the given name (prefix:name when prefixed), or null
	*/
	public Attribute getAttributeNode( String name )
	{
		for( Node node = attributes.first; node != null; node = node.next )
		{
			if( ((Attribute)node).getName().equals(name) )
			{
				return (Attribute)node;
			}
		}
		return null;
	}

	/**
	* Adds the attribute in place of one with the same name, which is returned
	*/
	public Attr setAttributeNode( Attr newAttr )
		throws DOMException
	{
		return setAttributeNode( newAttr, getAttributeNode(newAttr.getName()) );
	}

	private Attr setAttributeNode( Attr newAttr, Attribute oldAttr )
	{
		if( !(newAttr instanceof Attribute) )
		{
			throw new DOMException( DOMException.WRONG_DOCUMENT_ERR, "not an electric.xml.Attribute: "+newAttr );
		}
		if( oldAttr != null && oldAttr != newAttr )
		{
			oldAttr.unlink();
		}
		addAttribute( (Attribute)newAttr );
		return oldAttr == newAttr ? null : oldAttr;
	}

	public Attr removeAttributeNode( Attr oldAttr )
		throws DOMException
	{
		if( !(oldAttr instanceof Attribute) || ((Attribute)oldAttr).list != attributes )
		{
			throw new DOMException( DOMException.NOT_FOUND_ERR, oldAttr+" is not an attribute of "+getTagName() );
		}
		((Attribute)oldAttr).unlink();
		return oldAttr;
	}

	public String getAttributeNS( String namespaceURI, String localName )
	{
		Attribute attribute = getAttributeNodeNS( namespaceURI, localName );
		return attribute == null ? "" : attribute.value;
	}

	public void setAttributeNS( String namespaceURI, String qualifiedName, String value )
	{
		Attribute attribute = newAttribute( qualifiedName, value );
		Attribute old = getAttributeNodeNS( namespaceURI, attribute.name );
		if( old != null )
		{
			old.setPrefix( attribute.getPrefix() );
			old.setValue( value );
		}
		else
		{
			addAttribute( attribute ).namespace = namespaceURI;
		}
	}

	public void removeAttributeNS( String namespaceURI, String localName )
	{
		Attribute attribute = getAttributeNodeNS( namespaceURI, localName );
		if( attribute != null )
		{
			attribute.unlink();
		}
	}

	public Attribute getAttributeNodeNS( String namespaceURI, String localName )
	{
		for( Node node = attributes.first; node != null; node = node.next )
		{
			if( ((Attribute)node).hasName(namespaceURI, localName) )
			{
				return (Attribute)node;
			}
		}
		return null;
	}

	public Attr setAttributeNodeNS( Attr newAttr )
		throws DOMException
	{
		return setAttributeNode( newAttr, getAttributeNodeNS(newAttr.getNamespaceURI(), newAttr.getLocalName()) );
	}

	public boolean hasAttribute( String name )
	{
		return getAttributeNode( name ) != null;
	}

	public boolean hasAttributeNS( String namespaceURI, String localName )
	{
		return getAttributeNodeNS( namespaceURI, localName ) != null;
	}

	public void setIdAttribute( String name, boolean isId )
		throws DOMException
	{
		setIdAttributeNode( getAttributeNode(name), isId );
	}

	public void setIdAttributeNS( String namespaceURI, String localName, boolean isId )
		throws DOMException
	{
		setIdAttributeNode( getAttributeNodeNS(namespaceURI, localName), isId );
	}

	public void setIdAttributeNode( Attr idAttr, boolean isId )
		throws DOMException
	{
		if( !(idAttr instanceof Attribute) || ((Attribute)idAttr).list != attributes )
		{
			throw new DOMException( DOMException.NOT_FOUND_ERR, idAttr+" is not an attribute of "+getTagName() );
		}
		((Attribute)idAttr).isId = isId;
	}

	/**
	* The attributes of this element as a DOM map
	*/
	private final class AttributeMap implements NamedNodeMap
	{
		public org.w3c.dom.Node getNamedItem( String name )
		{
			return getAttributeNode( name );
		}

		public org.w3c.dom.Node setNamedItem( org.w3c.dom.Node arg )
		{
			return setAttributeNode( (Attr)arg );
		}

		public org.w3c.dom.Node removeNamedItem( String name )
		{
			return removeAttributeNode( getAttributeNode(name) );
		}

		public org.w3c.dom.Node item( int index )
		{
			return attributes.item( index );
		}

		public int getLength()
		{
			return attributes.getLength();
		}

		public org.w3c.dom.Node getNamedItemNS( String namespaceURI, String localName )
		{
			return getAttributeNodeNS( namespaceURI, localName );
		}

		public org.w3c.dom.Node setNamedItemNS( org.w3c.dom.Node arg )
		{
			return setAttributeNodeNS( (Attr)arg );
		}

		public org.w3c.dom.Node removeNamedItemNS( String namespaceURI, String localName )
		{
			return removeAttributeNode( getAttributeNodeNS(namespaceURI, localName) );
		}
	}
}
