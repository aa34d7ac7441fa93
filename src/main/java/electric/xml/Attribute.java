package electric.xml;

import electric.util.array.ArrayUtil;
import electric.util.named.IQNamed;

import java.io.IOException;

import org.w3c.dom.Attr;

/**
* An Attribute represents an XML attribute. Attributes basically have a
* name and data.
*
*/
public final class Attribute extends Node implements IQNamed, Attr
{
	/**
	 * Shared by every Attribute in the VM, so setQuoteCharacter changes the output of toString and
	 * write for all attributes from then on; it is only ever ' or ".
	 */
	private static char quoteCharacter = '\'';

	/** the element that contains this attribute, or null */
	private Element element;

	/** the prefix portion of this attribute's name, or null */
	private String prefix;

	/** the namespace that this attribute's prefix resolves to */
	String namespace;

	/** the name portion of this attribute (i.e. name.data) */
	String name;

	/** the data portion of this attribute */
	String value;

	/** true if this attribute defines a namespace */
	boolean isNamespace;

	/** true if this attribute is an id attribute */
	boolean isId;

	/** true if data should not be subsituted */
	private boolean raw;

	/**
	 * Leaves name and value null until read or initialize(prefix, name, value) fills them in.
	 */
	public Attribute()
	{}

	/**
	* Creates a new Attribute
	*
	* @param name the name of the new attribute
	* @param value the data of the new attribute
	*/
	public Attribute( String name, String value )
	{
		this.name = name;
		this.value = value;
		initialize();
	}

	/**
	* Creates a new Attribute
	*
	* @param prefix the prefix of the new attribute
	* @param name the name of the new attribute
	* @param value the data of the new attribute
	*/
	public Attribute( String prefix, String name, String value )
	{
		this.prefix   = prefix;
		this.name  = name;
		this.value = value;
		initialize();
	}

	/**
	* Creates a new Attribute
	*/
	public Attribute( Attribute attribute )
	{
		// The containing element is not copied, so the copy starts unattached until resolve is
		// called. The flags are copied as they are, so initialize is not needed.
		this.prefix = attribute.prefix;
		namespace   = attribute.namespace;
		name        = attribute.name;
		value       = attribute.value;
		isNamespace = attribute.isNamespace;
		isId        = attribute.isId;
		raw         = attribute.raw;
	}

	/**
	* Creates a new namespace attribute
	*/
	Attribute( String name, String value, boolean isNamespace )
	{
		// An empty name gives the default declaration "xmlns"; any other name gives "xmlns:name".
		// Unlike the other constructors this one does not call initialize, so namespace is not set
		// here.
		this.isNamespace = isNamespace;
		this.value = value;
		if( isNamespace )
		{
			if( name.equals("") )
			{
				this.name = "xmlns";
			}
			else
			{
				prefix = "xmlns";
				this.name = name;
			}
		}
		else
		{
			this.name = name;
		}
	}

	/**
	* Returns true if the given object is an Attribute object with same name,
	* data and namespace as this attribute.
	*
	* @param object the object to compare to this object
	* @return true if this object is the same as the object argument
	*/
	public boolean equals( Object object )
	{
		if( object == this )
		{
			return true;
		}

		if( !(object instanceof Attribute) )
		{
			return false;
		}

		Attribute attribute = (Attribute)object;
		// The prefix is not compared, so attributes with different prefixes but the same resolved
		// namespace are equal. hashCode uses only name and value, which stays consistent with
		// this.
		return attribute.name.equals(name) && attribute.value.equals(value) && ArrayUtil.equals( attribute.namespace, namespace );
	}

	/**
	* Returns an hash computed from this attribute's name and data
	*
	* @return the hashcode
	*/
	public int hashCode()
	{
		return name.hashCode() + value.hashCode();
	}

	/**
	* Returns the printable XML representation of this attribute
	*
	* @return a String representing this attribute
	*/
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		// An empty prefix is left out here, while write and getName emit any non-null prefix.
		if( prefix!=null && !prefix.equals("") )
		{
			buffer.append( prefix )
			      .append( ':' );
		}

		buffer.append( name )
		      .append( '=' )
		      .append( quoteCharacter )
		      .append( value )
		      .append( quoteCharacter );

		return buffer.toString();
	}

	/**
	* Returns a clone of this attribute
	*
	* @return the new attribute
	*/
	public Object clone()
	{
		return new Attribute( this );
	}

	/**
	* Returns the local name of this attribute
	*
	* @return the localname
	*/
	public String getLocalName()
	{
		return name;
	}

	/**
	* Returns the name of this attribute. This
	* includes both the prefix and the local name (i.e. prefix:name).
	*
	* @return the name
	*/
	public String getName()
	{
		// For example, prefix "xsi" and name "type" give "xsi:type".
		return prefix==null ? name : new StringBuffer().append( prefix ).append( ":" ).append( name ).toString();
	}

	/**
	* Returns the fully qualified name of this node (i.e. namespace:name).
	*/
	public String getQName()
	{
		return namespace==null ? name : new StringBuffer().append( namespace ).append( ":" ).append( name ).toString();
	}

	/**
	* Returns the prefix of this attribute, or null, if no prefix has been
	* specified.
	*/
	public String getPrefix()
	{
		return prefix;
	}

	/**
	* Returns this attributes namespace, or null, if it has none
	*
	* @return this attribute's namespace, or null if it has none
	*/
	public String getNamespace()
	{
		return namespace;
	}

	/**
	 * Returns true if this attribute defines a namespace
	 **/
	public boolean isNamespace()
	{
		return isNamespace;
	}

	/**
	* Returns true if this attribute has the given name
	*/
	public boolean hasName( String uri, String localName )
	{
		if( !name.equals(localName) )
		{
			return false;
		}

		// A null uri matches any namespace; a non-null uri also needs a resolved namespace.
		if( uri == null )
		{
			return true;
		}
		if( namespace == null )
		{
			return false;
		}
		return namespace.equals(uri);
	}

	/**
	* Returns this attribute's data
	*
	* @return the data
	*/
	public String getValue()
	{
		return value;
	}

	/**
	 * Sets this attribute data
	 **/
	public void setValue( String value )
	{
		this.value = value;
	}

	public void initialize( String prefix, String name, String value )
	{
		this.prefix   = prefix;
		this.name  = name;
		this.value = value;
		initialize();
	}

	public void initialize()
	{
		// These flags are only ever set, never cleared, so renaming an attribute later does not
		// reset them. Only the exact spellings "id" and "Id" mark an ID.
		if( "xmlns".equals(name) || "xmlns".equals(prefix) )
		{
			isNamespace = true;
			namespace = "http://www.w3.org/2000/xmlns/";
		}
		else if( "id".equals(name) || "Id".equals(name) )
		{
			isId = true;
		}
	}

	/**
	* resolve namespaces
	*
	* @param element the element that contains this attribute
	*/
	void resolve( Element element )
	   throws NamespaceException
	{
		// The element is recorded before the lookup, so it stays set even when the
		// NamespaceException is thrown.
		this.element = element;
		// Unprefixed attributes keep a null namespace. Declarations and the "xml" prefix are not
		// looked up on the element.
		if( prefix != null && !isNamespace && !prefix.equals("xml") )
		{
			namespace = element.getNamespace(prefix);
			if( namespace == null )
			{
				throw new NamespaceException( "could not find namespace with prefix "+prefix );
			}
		}
	}

	/**
	* Returns the element that contains this attribute, or null if this attribute
	* is not currently part of a document
	*
	* @return the attribute's parent Element, or null
	*/
	public Element getElement()
	{
		return element;
	}

	/**
	* if true, do not substitute any data
	*/
	public void setRaw( boolean raw )
	{
		this.raw = raw;
	}

	/**
	* @see #setRaw
	*/
	public boolean getRaw()
	{
		return raw;
	}

	//====================
	//= implements Node
	//==================

	/**
	* Returns an approximation of the size of the string value of this node
	*
	* @return the size
	*/
	public int size()
	{
		if( prefix == null )
		{
			// The 3 is for '=' and the two quotes, and a prefix adds 1 for ':'. For example, a='b'
			// gives 1+3+1 = 5.
			return name.length() + 3 + value.length();
		}
		return prefix.length() + 1 + name.length() + 3 + value.length();
	}

	/**
	* Reads an entire attribute (name, '=', data) from the given reader
	*
	* @param reader the reader
	* @exception IOException if an error reading from the stream
	*/
	public void read( NodeReader reader )
		throws IOException, NamespaceException
	{
		name = reader.readToken();

		// A ':' after the first token means that token was the prefix, so the ':' is consumed and
		// the local name read next.
		if( reader.peek() == ':' )
		{
			prefix = name;

			reader.read();
			name = reader.readToken();
		}

		reader.readChar( '=' );
		reader.skipWhitespace();

		// Either quote is accepted on input, whatever quoteCharacter is set to for output.
		int ch = reader.read();
		if( ch == '\"' )
		{
			value = reader.readToPattern( "\"", 66 );
		}
		else if( ch == '\'' )
		{
			value = reader.readToPattern( "'", 66 );
		}
		else
		{
			throw new IOException( "missing quote at start of attribute" );
		}

		// Runs after parsing so that the xmlns and id flags reflect the name that was read.
		initialize();
	}

	/**
	* Writes the entire attribute (name, '=', data) to the given writer
	*
	* @param writer the writer
	* @exception IOException if an error writing to the stream
	*/
	public void write( NodeWriter writer )
		throws IOException
	{
		if( prefix != null )
		{
			writer.write( prefix );
			writer.write( ':' );
		}

		writer.write( name );
		writer.write( "="+quoteCharacter );
		if( value == null )
		{
			// A null value is written as the literal text null.
			writer.write( "null" );
		}
		else if( raw )
		{
			// Raw values bypass Text.writeWithSubstitution and are written exactly as stored.
			writer.write( value );
		}
		else
		{
			Text.writeWithSubstitution( writer, value );
		}
		writer.write( quoteCharacter );
	}

	//---------------
	// implements Attr
	//---------------

	/**
	* {@inheritDoc Attr#getNodeType}
	*/
	public short getNodeType()
	{
		return org.w3c.dom.Node.ATTRIBUTE_NODE;
	}


	/**
	* {@inheritDoc Attr#getNodeName}
	*/
	public String getNodeName()
	{
		return getName();
	}

	/**
	* {@inheritDoc Attr#getNodeValue}
	*/
	public String getNodeValue()
	{
		return value;
	}

	public void setNodeValue( String nodeValue )
	{
		value = nodeValue;
	}

	/**
	* {@inheritDoc Attr#setPrefix}
	*/
	public void setPrefix( String prefix )
	{
		this.prefix = prefix;
	}

	/**
	* {@inheritDoc Attr#cloneNode}
	*/
	public org.w3c.dom.Node cloneNode( boolean deep )
	{
		// deep is ignored, because an attribute holds no child nodes here.
		return new Attribute( this );
	}

	/**
	* {@inheritDoc Attr#getOwnerDocument}
	*/
	public org.w3c.dom.Document getOwnerDocument()
	{
		return element != null ? element.getOwnerDocument() : null;
	}

	/**
	* {@inheritDoc Attr#getNamespaceURI}
	*/
	public String getNamespaceURI()
	{
		return namespace;
	}

	/**
	* {@inheritDoc Attr#getOwnerElement}
	*/
	public org.w3c.dom.Element getOwnerElement()
	{
		return element;
	}

	/**
	* {@inheritDoc Attr#getSpecified}
	*/
	public boolean getSpecified()
	{
		return true;
	}

	/**
	* {@inheritDoc Attr#isId}
	*/
	public boolean isId()
	{
		return isId;
	}

	//------------
	// static
	//-----------

	/**
	* Returns the character used to quote attribute values. the default
	* is single quotes (').
	*
	* @return the quote character
	*/
	public static char getQuoteCharacter()
	{
		return quoteCharacter;
	}

	/**
	 * Sets the character used to quote attribute values
	 **/
	public static void setQuoteCharacter( char ch )
	{
		if( ch != '\'' && ch != '\"' )
		{
			throw new IllegalArgumentException( "Quotes can only be ' or \"." );
		}

		quoteCharacter = ch;
	}
}
