package electric.xml;

import java.io.IOException;
import java.io.Writer;

/**
* A NodeWriter writes nodes as XML text. The indent is the nesting level the
* written node starts at: at 0 or more the writer lays the XML out, putting
* each child of an element that holds no text on its own line, indented two
* spaces a level; a negative indent adds no whitespace at all, so a document
* that keeps its own whitespace (one not stripped) is written as it was read.
* A compact writer adds no whitespace whatever the indent.
*
*/
public final class NodeWriter
{
	/** the writer that receives the text */
	private Writer writer;

	/** the current nesting level, negative when no whitespace is added */
	int indent;

	/** true if no whitespace is added */
	boolean compact;

	/**
	* Creates a NodeWriter
	*
	* @param writer the writer that receives the text
	* @param indent the nesting level to start at, negative to add no whitespace
	* @param compact true to add no whitespace
	*/
	public NodeWriter( Writer writer, int indent, boolean compact )
	{
		this.writer = writer;
		this.indent = indent;
		this.compact = compact;
	}

	/**
	* Sets the writer that receives the text
	*/
	public void setWriter( Writer writer )
	{
		this.writer = writer;
	}

	/**
	* Writes the node and everything it holds
	*/
	public void write( Node node )
		throws IOException
	{
		node.write( this );
	}

	/**
	* Writes the string as it is
	*/
	public void write( String string )
		throws IOException
	{
		writer.write( string );
	}

	/**
	* Writes the character as it is
	*/
	public void write( char ch )
		throws IOException
	{
		writer.write( ch );
	}

	/**
	* Flushes the underlying writer
	*/
	public void flush()
		throws IOException
	{
		writer.flush();
	}

	/**
	* Starts a new line at the current level, if this writer lays the XML out
	*/
	void writeIndent()
		throws IOException
	{
		if( indent >= 0 && !compact )
		{
			writer.write( '\n' );
			for( int i = 0; i < indent; i++ )
			{
				writer.write( "  " );
			}
		}
	}
}
