package electric.util.io;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decorator over an existing InputStream that handles chunked content.
 */

public final class ChunkedInputStream extends FilterInputStream
{
	private boolean reachedEOF = false; 	// indicates whether the eof has been reached.
	/**
	 * -1 means the next read must first parse a chunk-size line; 0 marks the final, empty chunk.
	 */
	private int chunkLength = -1; 			// records the size of the current chunk.
	private byte[] oneByteBuffer;
	
	public ChunkedInputStream(InputStream stream) 
	{
		super(stream);
		oneByteBuffer = new byte[ 1 ];
	}
	
	/* 
	 * single byte read, delegating to the buffered read
	 */
	public synchronized int read() throws IOException 
	{
		// Masking with 0xFF returns 0..255, keeping -1 free to mean end of stream.
		if ( read( oneByteBuffer, 0, 1 ) == 1 )
		{
			return( oneByteBuffer[ 0 ] & 0xFF );
		}
		
		return -1;
	}
	

	public synchronized int read(byte[] buffer, int offset, int length) throws IOException
	{
		if (reachedEOF) 
		{
			return -1;
		}

		if (chunkLength == -1) 
		{
			chunkLength = getChunkLength();
		}
		
		if (chunkLength > 0) 
		{
			// Capping the read at the bytes left in the chunk keeps it from running into the CRLF
			// and the next size line.
			if (length > chunkLength) 
			{
				length = chunkLength;
			}
			
			int read = in.read( buffer, offset, length );
			
			if (read == -1) 
			{
				throw new EOFException("eof has been reached too early");
			}
			
			chunkLength -= read;
			
			if (chunkLength == 0) 
			{
				// read the CR and LF at the end of the chunk
				in.read(); 
				in.read(); 
				// Reset to -1 so the next read parses the following chunk's size line.
				chunkLength = -1;				
			}
			return read;
		} 
		else 
		{
			// end of stream reached, skip trailer lines up to the empty line
			while ( !Streams.readLine( in).equals("") ) {}
			
			// After this, every read returns -1 without touching the underlying stream.
			reachedEOF = true;
			return -1;
		}
	}

    private int getChunkLength() throws IOException 
    {
    	// Any extension after ';' is dropped before parsing, e.g. "1a;x=y" becomes "1a", a 26-byte
    	// chunk.
    	String line = Streams.readLine(in);
    	
    	int extPos = line.indexOf(';');
		
		if (extPos != -1) 
		{
    		line = line.substring(0, extPos);
		}
    	
        try 
        {	 
    		return Integer.parseInt(line.trim(), 16);
	   	} 
    	catch (NumberFormatException e) 
    	{
			// A size line that is not hex, including an empty one, ends the read with an
			// IOException.
			throw new IOException("can not find valid chunk length "+line);
		}	 

	} 
 
}
