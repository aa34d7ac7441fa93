package electric.xml;

import electric.util.array.ByteArray;
import electric.util.encoding.XMLEncodings;
import electric.util.io.FastStringWriter;
import electric.util.io.Streams;
import electric.util.java.VMOptions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
* Child is the abstract base class for all Nodes that can have a parent
* node (such as Text, CData etc.)
*
*/
public abstract class Child extends Node implements Cloneable
{
	/** the parent of this child */
	protected Parent parent;

	protected Child()
	{
	}

	/**
	 * The parent field is not assigned by this constructor itself; only parent.addChild is called.
	 */
	public Child( Parent parent )
	{
		parent.addChild( this );
	}

	/**
	* Returns a the printable XML representation of this object
	*
	* @return the XML string of this node
	*/
	public String toString()
	{
		return toString( getStartIndent() );
	}

	public String toString( int indentLevel )
	{
		int size = size();
		// size() is only an approximation, so the buffer starts at no fewer than 256 chars and
		// grows as needed.
		if( size < 256 )
		{
			size = 256;
		}

		FastStringWriter writer = new FastStringWriter( size );
		NodeWriter nodeWriter = new NodeWriter( writer, indentLevel, false );
		try
		{
			nodeWriter.write( this );
		}
		catch( IOException except )
		{
		}

		return writer.toString();
	}

	/**
	* Returns a clone of this child
	*
	* @return the clone
	*/
	public abstract Object clone();

	/**
	 * Sets the parent of this child to the parent argument
	 **/
	public void setParent( Parent parent )
	{
		this.parent = parent;
	}

	/**
	 * Returns the parent of this child, or null, if this child is
	 * not currently part of a document
	 **/
	public Parent getParent()
	{
		return parent;
	}

	/**
	* Replaces this child within its parent with the given child
	*/
	public void replaceWith( Child node )
	{
		// Requires a parent, because the replacement is delegated to it.
		parent.replaceChild( this, node );
	}

	/**
	* Returns the sibling element immediately following this child
	*
	* @return the sibling element immediately following this child
	*/
	public Child getNextSiblingChild()
	{
		return (Child)getNextSiblingNode();
	}

	/**
	* Sets the next sibling element of this node
	*/
	public Child setNextSiblingChild( Child node )
	{
		// The new sibling takes this child's parent before it is linked. Returns this, not the new
		// node.
		node.setParent( parent );
		setNextSiblingNode( node );
		return this;
	}

	/**
	* Returns the sibling element immediately preceding this child
	*
	* @return the sibling element immediately preceding this child
	*/
	public Child getPreviousSiblingChild()
	{
		return (Child) getPreviousSiblingNode();
	}

	/**
	* Sets the previous sibling element of this element to the node argument
	*/
	public Child setPreviousSiblingChild( Child node )
	{
		node.setParent( parent );
		setPreviousSiblingNode( node );
		return this;
	}

	//================
	//= IMPL Node
	//=============

	/**
	* Returns the document that contains this node
	*/
	public Document getDocument()
	{
		return parent==null ? null : parent.getDocument();
	}

	/**
	* Returns the root document element of the document that contains this
	* node
	*/
	public Element getRoot()
	{
		return parent==null ? null : parent.getRoot();
	}

	/**
	* Returns 0 if there is no document or it is stripped, otherwise -1
	*/
	private int getStartIndent()
	{
		Document document = getDocument();
		// 0 when there is no document or the document is stripped, otherwise -1. The meaning of
		// these values is left to NodeWriter.
		return document==null || document.isStripped() ? 0 : -1;
	}

	/**
	* Writes this node's stream data to the given writer
	*
	* @param out the writer
	* @exception IOException if an error writing to the stream
	*/
	public void write( Writer out )
		throws IOException
	{
		new NodeWriter( out, getStartIndent(), false ).write( this );
	}

	/**
	* Writes this xml entity to the given file
	*/
	public void write( File to )
		throws IOException
	{
		// Requires the node to belong to a document, whose encoding is used for the file.
		Writer out = Streams.getWriter( to, getDocument().getEncoding() );
		Writer bufferedOut = new BufferedWriter( out );
		try
		{
			write( bufferedOut );
		}
		finally
		{
			// Closing the BufferedWriter also closes the file writer, even when writing fails.
			bufferedOut.close();
		}
	}

	/**
	* Writes this xml entity to the given stream
	*/
	public void write( OutputStream out )
		throws IOException
	{
		Writer writer = Streams.getWriter( out, getDocument().getEncoding() );
		write( writer );
		// Flushed but not closed, because the caller still owns the stream.
		writer.flush();
	}

	/**
	* Returns the node as a byte array.
	*
	* @return a byte array containing all of the data in this node
	*/
	public ByteArray getByteArray()
		throws UnsupportedEncodingException
	{
		return getByteArray( false );
	}

	/**
	* Returns the node as a byte array.
	*
	* @param compact passed on to the NodeWriter
	* @return a byte array containing all of the data in this node
	*/
	public ByteArray getByteArray( boolean compact )
		throws UnsupportedEncodingException
	{
		// The null writer is replaced by getByteArray(NodeWriter) before anything is written.
		return getByteArray( new NodeWriter( null, -1, compact ) );
	}

	/**
	* Returns the node as a byte array, written with the given NodeWriter.
	*
	* @param writer the NodeWriter used to write this node
	* @return a byte array containing all of the data in this node
	*/
	public ByteArray getByteArray( NodeWriter writer )
		throws UnsupportedEncodingException
	{
		FastStringWriter out = new FastStringWriter( 256 );
		// The given NodeWriter is pointed at a new buffer, so its previous target is lost.
		writer.setWriter( out );
		try
		{
			writer.write( this );
			// Flushed so that all buffered output reaches out before it is read.
			writer.flush();
		}
		catch( IOException exception )
		{}

		// The text is encoded in the document's encoding, or in UTF-8 if the node has no document.
		return new ByteArray( getBytes(out.toString()) );
	}

	/**
	* Encodes the given string in the document's encoding, or UTF-8 if
	* this node has no document
	*/
	public byte[] getBytes( String value )
		throws UnsupportedEncodingException
	{
		Document document = getDocument();
		if( document == null )
		{
			return value.getBytes(VMOptions.getUTF8());
		}

		return value.getBytes(XMLEncodings.getJavaEncoding(document.getEncoding()));
	}

	/**
	* Returns this node as a byte array in the document's encoding, or UTF-8
	* if this node has no document.
	*
	* @return an array of bytes that represents this node
	*/
	public byte[] getBytes()
		throws UnsupportedEncodingException
	{
		return getByteArray().getBytes();
	}

	/**
	* Returns this node as a byte array in the document's encoding, or UTF-8
	* if this node has no document.
	*
	* @param compact passed on to the NodeWriter
	* @return an array of bytes that represents this node
	*/
	public byte[] getBytes( boolean compact )
		throws UnsupportedEncodingException
	{
		return getByteArray( compact ).getBytes();
	}

	//----------------------------------------------------------------------
	// methods for org.w3c.dom.Node interface
	//---------------------------------------------------------------------

	public org.w3c.dom.Node cloneNode( boolean deep )
	{
		// deep is ignored, so the copy's depth depends on the subclass's clone.
		return (org.w3c.dom.Node)clone();
	}

	public org.w3c.dom.Document getOwnerDocument()
	{
		return getDocument();
	}

	public org.w3c.dom.Node getParentNode()
	{
		return parent;
	}
}
