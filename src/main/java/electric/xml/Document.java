package electric.xml;

import electric.util.encoding.XMLEncodings;
import electric.util.io.Streams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.EntityReference;
import org.w3c.dom.ProcessingInstruction;

/**
* A Document is the top of an XML tree: the XML declaration and the root
* element.
*
*/
public class Document extends Parent implements org.w3c.dom.Document
{
	/** the encoding of the XML declaration, or null if there is none */
	private String encoding;

	/** true if text of whitespace only was dropped when parsing */
	private boolean stripped;

	/** the DOM's standalone flag */
	private boolean standalone;

	/** the DOM's strict error checking flag */
	private boolean strictErrorChecking = true;

	/** the DOM's document URI */
	private String documentURI;

	/**
	* Creates an empty document
	*/
	public Document()
	{
	}

	/**
	* Parses a document from the stream, keeping all text
	*
	* @exception ParseException if the XML is malformed
	* @exception NamespaceException if a prefix is not declared
	*/
	public Document( InputStream stream )
		throws IOException
	{
		this( stream, false );
	}

	/**
	* Parses a document from the stream; if strip is true, text of whitespace
	* only is dropped, and the document is laid out when written
	*/
	public Document( InputStream stream, boolean strip )
		throws IOException
	{
		stripped = strip;
		parse( stream );
	}

	/**
	* Parses a document from the file, keeping all text
	*/
	public Document( File file )
		throws IOException
	{
		InputStream stream = new FileInputStream( file );
		try
		{
			parse( stream );
		}
		finally
		{
			stream.close();
		}
	}

	/**
	* Reads the XML declaration in ASCII, then the rest in its encoding
	*/
	private void parse( InputStream stream )
		throws IOException
	{
		byte[] bytes = Streams.readFully( stream );
		String head = new String( bytes, 0, Math.min(bytes.length, 256), "ISO-8859-1" );
		// a UTF-8 byte-order mark, as many editors write, comes before the declaration
		int mark = head.startsWith( "\u00EF\u00BB\u00BF" ) ? 3 : 0;
		head = head.substring( mark );
		int start = 0;
		// "<?xml-stylesheet" and the like are processing instructions, skipped with the others
		if( head.startsWith("<?xml") && head.length() > 5 && Character.isWhitespace(head.charAt( 5 )) )
		{
			start = head.indexOf( "?>" );
			if( start < 0 )
			{
				throw new ParseException( "unterminated XML declaration" );
			}

			NodeReader reader = new NodeReader( head.substring(5, start) );
			reader.skipWhitespace();
			while( reader.peek() != -1 )
			{
				Attribute attribute = Element.readAttribute( reader );
				if( attribute.getName().equals("encoding") )
				{
					encoding = attribute.getValue();
				}
				reader.skipWhitespace();
			}
			encoding = getEncoding();
			start += 2;
		}

		readChildren( new NodeReader(new String( bytes, mark + start, bytes.length - mark - start, XMLEncodings.getJavaEncoding(getEncoding()) )) );
		if( getRoot() == null )
		{
			throw new ParseException( "no root element" );
		}
	}

	/**
	* Returns the encoding of the XML declaration, UTF-8 if there is none
	*/
	public String getEncoding()
	{
		return encoding == null ? "UTF-8" : encoding;
	}

	/**
	* Returns true if text of whitespace only was dropped when parsing
	*/
	public boolean isStripped()
	{
		return stripped;
	}

	/**
	* Returns this document
	*/
	public Document getDocument()
	{
		return this;
	}

	/**
	* Returns the root element, or null
	*/
	public Element getRoot()
	{
		return getFirstElement();
	}

	/**
	* Returns a deep copy of this document
	*/
	public Object clone()
	{
		Document document = new Document();
		document.encoding = encoding;
		document.stripped = stripped;
		for( Node node = children.first; node != null; node = node.next )
		{
			document.addChild( (Child)((Child)node).clone() );
		}
		return document;
	}

	public int size()
	{
		int size = 40;
		for( Node node = children.first; node != null; node = node.next )
		{
			size += node.size();
		}
		return size;
	}

	/**
	* Writes the XML declaration, if the document has one, and the children
	*/
	public void write( NodeWriter writer )
		throws IOException
	{
		if( encoding != null )
		{
			char quote = Attribute.getQuoteCharacter();
			writer.write( "<?xml version="+quote+"1.0"+quote+" encoding="+quote+encoding+quote+"?>\n" );
		}
		for( Node node = children.first; node != null; node = node.next )
		{
			node.write( writer );
		}
	}

	org.w3c.dom.Node getScope()
	{
		return getRoot();
	}

	/**
	* Returns a node of a kind this package has no class for
	*/
	private static DOMException notSupported( String kind )
	{
		return new DOMException( DOMException.NOT_SUPPORTED_ERR, kind+" nodes are not supported" );
	}

	//----------------------------------------------------------------------
	// methods for org.w3c.dom.Node interface
	//---------------------------------------------------------------------

	public short getNodeType()
	{
		return DOCUMENT_NODE;
	}

	public String getNodeName()
	{
		return "#document";
	}

	public org.w3c.dom.Document getOwnerDocument()
	{
		return null;
	}

	public String getTextContent()
	{
		return null;
	}

	public void setTextContent( String textContent )
	{
	}

	//----------------------------------------------------------------------
	// methods for org.w3c.dom.Document interface
	//---------------------------------------------------------------------

	public DocumentType getDoctype()
	{
		return null;
	}

	public DOMImplementation getImplementation()
	{
		return null;
	}

	public org.w3c.dom.Element getDocumentElement()
	{
		return getRoot();
	}

	public org.w3c.dom.Element createElement( String tagName )
		throws DOMException
	{
		return new Element( tagName );
	}

	public DocumentFragment createDocumentFragment()
	{
		throw notSupported( "fragment" );
	}

	public org.w3c.dom.Text createTextNode( String data )
	{
		return new Text( data );
	}

	public Comment createComment( String data )
	{
		throw notSupported( "comment" );
	}

	public CDATASection createCDATASection( String data )
		throws DOMException
	{
		throw notSupported( "CDATA section" );
	}

	public ProcessingInstruction createProcessingInstruction( String target, String data )
		throws DOMException
	{
		throw notSupported( "processing instruction" );
	}

	public Attr createAttribute( String name )
		throws DOMException
	{
		return new Attribute( name, "" );
	}

	public EntityReference createEntityReference( String name )
		throws DOMException
	{
		throw notSupported( "entity reference" );
	}

	/**
	* Returns a copy of one of this package's nodes, with its children when deep
	*/
	public org.w3c.dom.Node importNode( org.w3c.dom.Node importedNode, boolean deep )
		throws DOMException
	{
		if( importedNode instanceof Attribute )
		{
			return (Attribute)((Attribute)importedNode).clone();
		}
		if( !(importedNode instanceof Child) || importedNode instanceof Document )
		{
			throw notSupported( "foreign or document" );
		}

		Child copy = (Child)((Child)importedNode).clone();
		if( !deep && copy instanceof Parent )
		{
			((Parent)copy).children = new NodeList();
		}
		return copy;
	}

	public org.w3c.dom.Element createElementNS( String namespaceURI, String qualifiedName )
		throws DOMException
	{
		return (Element)renameNode( new Element(qualifiedName), namespaceURI, qualifiedName );
	}

	public Attr createAttributeNS( String namespaceURI, String qualifiedName )
		throws DOMException
	{
		return (Attr)renameNode( new Attribute(qualifiedName, ""), namespaceURI, qualifiedName );
	}

	/**
	* Returns the element with an ID attribute of the given value, or null
	*/
	public org.w3c.dom.Element getElementById( String elementId )
	{
		Elements elements = getElementsByTagName( "*" );
		while( elements.hasMoreElements() )
		{
			Element element = elements.next();
			for( Node node = element.attributes.first; node != null; node = node.next )
			{
				if( ((Attribute)node).isId && elementId.equals(((Attribute)node).value) )
				{
					return element;
				}
			}
		}
		return null;
	}

	public String getInputEncoding()
	{
		return encoding;
	}

	public String getXmlEncoding()
	{
		return encoding;
	}

	public boolean getXmlStandalone()
	{
		return standalone;
	}

	public void setXmlStandalone( boolean xmlStandalone )
		throws DOMException
	{
		standalone = xmlStandalone;
	}

	public String getXmlVersion()
	{
		return "1.0";
	}

	/**
	* Only version 1.0 is supported
	*/
	public void setXmlVersion( String xmlVersion )
		throws DOMException
	{
		if( !"1.0".equals(xmlVersion) )
		{
			throw new DOMException( DOMException.NOT_SUPPORTED_ERR, "XML version "+xmlVersion+" is not supported" );
		}
	}

	public boolean getStrictErrorChecking()
	{
		return strictErrorChecking;
	}

	public void setStrictErrorChecking( boolean strictErrorChecking )
	{
		this.strictErrorChecking = strictErrorChecking;
	}

	public String getDocumentURI()
	{
		return documentURI;
	}

	public void setDocumentURI( String documentURI )
	{
		this.documentURI = documentURI;
	}

	/**
	* Takes one of this package's nodes out of its parent or element and
	* returns it; returns null for any other node
	*/
	public org.w3c.dom.Node adoptNode( org.w3c.dom.Node source )
		throws DOMException
	{
		if( source instanceof Document )
		{
			throw notSupported( "document" );
		}
		if( !(source instanceof Node) )
		{
			return null;
		}

		((Node)source).unlink();
		if( source instanceof Child )
		{
			((Child)source).setParent( null );
		}
		return source;
	}

	public DOMConfiguration getDomConfig()
	{
		throw notSupported( "DOMConfiguration" );
	}

	public void normalizeDocument()
	{
		normalize();
	}

	/**
	* Renames an element or attribute in place
	*/
	public org.w3c.dom.Node renameNode( org.w3c.dom.Node node, String namespaceURI, String qualifiedName )
		throws DOMException
	{
		int colon = qualifiedName.indexOf( ':' );
		String prefix = colon < 0 ? null : qualifiedName.substring( 0, colon );
		String name = qualifiedName.substring( colon + 1 );
		if( node instanceof Element )
		{
			Element element = (Element)node;
			element.prefix = prefix;
			element.name = name;
			element.namespace = namespaceURI;
		}
		else if( node instanceof Attribute )
		{
			Attribute attribute = (Attribute)node;
			attribute.initialize( prefix, name, attribute.getValue() );
			attribute.namespace = namespaceURI;
		}
		else
		{
			throw new DOMException( DOMException.NOT_SUPPORTED_ERR, "only elements and attributes can be renamed" );
		}
		return node;
	}
}
