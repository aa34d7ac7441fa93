package electric.util.io;

import electric.util.array.ByteArray;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Unsynchronized byte array output stream
 */
public final class FastByteArrayOutputStream extends OutputStream
{
    /**
     * These fields are public. Bytes at and beyond count are leftovers and not part of the
     * content.
     */
    public byte[] buf;                  // The buffer where data is stored.
    public int count;                  // The number of valid bytes in the buffer.

    public FastByteArrayOutputStream() 
	{
 		this( 32 );
    }
    
	/**
	 * A size of 0 is allowed; the first write then grows the buffer to exactly the bytes needed,
	 * since 0 << 1 is 0.
	 */
	public FastByteArrayOutputStream( int size ) 
	{
		if (size < 0) 
		{
		    throw new IllegalArgumentException(
			"Negative initial size: " + size);
		}
	
		buf = new byte[size];
    }
    
    public void write(int b) 
	{
		int newcount = count + 1;
	
		if (newcount > buf.length) 
		{
		    // The buffer grows to double its length or to the needed size, whichever is larger.
		    byte newbuf[] = new byte[Math.max(buf.length << 1, newcount)];
	
		    System.arraycopy(buf, 0, newbuf, 0, count);
		    buf = newbuf;
		}
	
		buf[count] = (byte)b;
		count = newcount;
    }

    public void write(byte b[], int off, int len) 
	{
		if (len == 0)
		{
			return;
		}

		int newcount = count + len;
	
		if (newcount > buf.length) 
		{
		    // Example: with a 32-byte buffer holding 30 bytes, writing 40 more needs 70, which is
		    // more than 64, so the new length is 70.
		    byte newbuf[] = new byte[Math.max(buf.length << 1, newcount)];
	
		    System.arraycopy(buf, 0, newbuf, 0, count);
		    buf = newbuf;
		}
	
		System.arraycopy(b, off, buf, count, len);
		count = newcount;
    }

    /**
     * Writes byte array to an OutputStream.
     */
    public void writeTo(OutputStream out) throws IOException 
	{
		out.write(buf, 0, count);
    }

    /**
     * Resets the count field of this byte array output stream to zero.
     */
    public void reset() 
	{
		// The buffer keeps its capacity and its old bytes; only count is cleared.
		count = 0;
    }

    /**
     * Creates a newly allocated byte array. Its size is the current size of
     * this stream, and the valid contents of the buffer have been copied into it.
     */
    public byte[] getBytes() 
	{
		byte[] newbuf = new byte[count];
		System.arraycopy(buf, 0, newbuf, 0, count);
		return newbuf;
    }

	public ByteArray getByteArray()
	{
		// Unlike getBytes, this passes buf itself, not a new array, and buf is replaced whenever a
		// later write has to grow it.
		return new ByteArray( buf, 0, count );
	}
	
    /**
     * Returns the current size of the buffer.
     */
    public int size() 
	{
		return count;
    }


	/**
	 * Closing this stream does nothing.
	 */
	public void close() throws IOException 
	{}

}
