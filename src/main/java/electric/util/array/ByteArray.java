package electric.util.array;

/**
 * A range of a byte array.
 */
public final class ByteArray
{
	public byte[] bytes;
	public int offset;
	public int length;

	/**
	 * the whole array
	 */
	public ByteArray( byte[] bytes )
	{
		this( bytes, 0, bytes.length );
	}

	/**
	 * length bytes of the array from offset
	 */
	public ByteArray( byte[] bytes, int offset, int length )
	{
		this.bytes = bytes;
		this.offset = offset;
		this.length = length;
	}

	/**
	 * returns a copy of the range
	 */
	public byte[] getBytes()
	{
		byte[] copy = new byte[ length ];
		System.arraycopy( bytes, offset, copy, 0, length );
		return copy;
	}
}
