package electric.util.io;

import electric.util.array.ByteArray;
import electric.util.log.Log;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Simple ISource implementation for a ByteArray
 */
public final class ArraySource implements ISource
{
	private ByteArray byteArray;
	private long logMask;
	
	/**
	 * The whole buffer is used; a null buffer throws NullPointerException at buffer.length.
	 */
	public ArraySource( byte[] buffer, long logMask )
	{
		this( buffer, logMask, 0, buffer.length );
	}
	
	public ArraySource( byte[] buffer, long logMask, int offset, int length )
	{
		byteArray = new ByteArray( buffer, offset, length );
		this.logMask = logMask;
	}
	
	public ArraySource( ByteArray byteArray, long logMask )
	{
		this.byteArray = byteArray;
		this.logMask = logMask;
	}
	
	/**
	 * writes the byte array to a stream
	 */
	
	public void write( OutputStream stream ) throws IOException
	{
		// The String is built only when the mask is enabled, and it decodes the bytes with the
		// platform default charset.
		if ( Log.isLogging( logMask ) )
		{
			Log.log( logMask, new String( byteArray.bytes, byteArray.offset, byteArray.length ) );
		}
		
		// Nothing is consumed, so every call writes the same range again, which is what canResend
		// relies on.
		stream.write( byteArray.bytes, byteArray.offset, byteArray.length );
	}
	
	/**
	 * returns true since an array can always be resent
	 */
	
	public boolean canResend()
	{
		return true;
	}
	
	/**
	 * returns length of the array
	 */
	
	public int getLength()
	{
		return byteArray.length;
	}
	
	/**
	 * returns offset into the array where the data starts
	 */
	
	public int getOffset()
	{
		return byteArray.offset;
	}
	
	/**
	 * return the ByteArray for this Source
	 */
	
	public ByteArray getByteArray()
	{
		return byteArray;
	}
}
