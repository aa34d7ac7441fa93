package electric.util.codegen;

import electric.util.array.ArrayUtil;
import electric.util.reflect.JavaMethod;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the methods of a class file, up to Java 17, with their parameter
 * names.
 */
public final class ClassReader
{
	/**
	 * the methods whose parameter names the class file gives, taken from the
	 * MethodParameters attribute, else from the LocalVariableTable of the code
	 */
	public JavaMethod[] methods = new JavaMethod[ 0 ];

	private DataInputStream input;
	private String[] utf8;

	/**
	 * reads the class file
	 * @param data the bytes of the class file
	 * @exception IOException the data is not a class file
	 */
	public ClassReader( byte[] data ) throws IOException
	{
		input = new DataInputStream( new ByteArrayInputStream( data ) );
		if ( input.readInt() != 0xCAFEBABE )
		{
			throw new IOException( "not a class file" );
		}

		input.skipBytes( 4 ); // minor and major version
		readConstantPool();
		input.skipBytes( 6 ); // access flags, this class, super class
		input.skipBytes( 2 * input.readUnsignedShort() ); // interfaces
		for ( int i = input.readUnsignedShort(); i > 0; i-- )
		{
			input.skipBytes( 6 ); // access flags, name, descriptor of a field
			skipAttributes( input.readUnsignedShort() );
		}

		for ( int i = input.readUnsignedShort(); i > 0; i-- )
		{
			readMethod();
		}
	}

	private void readConstantPool() throws IOException
	{
		utf8 = new String[ input.readUnsignedShort() ];
		for ( int i = 1; i < utf8.length; i++ )
		{
			int tag = input.readUnsignedByte();
			switch ( tag )
			{
				case 1: // Utf8
					utf8[ i ] = input.readUTF();
					break;
				case 7: // Class
				case 8: // String
				case 16: // MethodType
				case 19: // Module
				case 20: // Package
					input.skipBytes( 2 );
					break;
				case 15: // MethodHandle
					input.skipBytes( 3 );
					break;
				case 3: // Integer
				case 4: // Float
				case 9: // Fieldref
				case 10: // Methodref
				case 11: // InterfaceMethodref
				case 12: // NameAndType
				case 17: // Dynamic
				case 18: // InvokeDynamic
					input.skipBytes( 4 );
					break;
				case 5: // Long
				case 6: // Double
					input.skipBytes( 8 );
					i++; // takes two entries
					break;
				default:
					throw new IOException( "unknown constant pool tag " + tag );
			}
		}
	}

	private void readMethod() throws IOException
	{
		boolean isStatic = (input.readUnsignedShort() & 0x0008) != 0;
		String name = utf8[ input.readUnsignedShort() ];
		String descriptor = utf8[ input.readUnsignedShort() ];
		int[] slots = getParameterSlots( descriptor, isStatic ? 0 : 1 );
		String[] fromParameters = null;
		String[] fromVariables = null;
		for ( int i = input.readUnsignedShort(); i > 0; i-- )
		{
			String attribute = utf8[ input.readUnsignedShort() ];
			int length = input.readInt();
			if ( attribute.equals( "MethodParameters" ) )
			{
				fromParameters = new String[ input.readUnsignedByte() ];
				for ( int j = 0; j < fromParameters.length; j++ )
				{
					fromParameters[ j ] = utf8[ input.readUnsignedShort() ];
					input.skipBytes( 2 ); // access flags
				}
			}
			else if ( attribute.equals( "Code" ) )
			{
				input.skipBytes( 4 ); // max stack, max locals
				input.skipBytes( input.readInt() ); // code
				input.skipBytes( 8 * input.readUnsignedShort() ); // exception table
				for ( int j = input.readUnsignedShort(); j > 0; j-- )
				{
					String codeAttribute = utf8[ input.readUnsignedShort() ];
					int codeLength = input.readInt();
					if ( codeAttribute.equals( "LocalVariableTable" ) )
					{
						fromVariables = readLocalVariables( slots );
					}
					else
					{
						input.skipBytes( codeLength );
					}
				}
			}
			else
			{
				input.skipBytes( length );
			}
		}

		String[] names = fromParameters != null ? fromParameters : fromVariables;
		if ( slots.length == 0 || (names != null && !ArrayUtil.contains( null, names )) )
		{
			methods = (JavaMethod[]) ArrayUtil.addElement( methods, new JavaMethod( name, descriptor, names == null ? new String[ 0 ] : names ) );
		}
	}

	private String[] readLocalVariables( int[] slots ) throws IOException
	{
		String[] names = new String[ slots.length ];
		for ( int i = input.readUnsignedShort(); i > 0; i-- )
		{
			int start = input.readUnsignedShort();
			input.skipBytes( 2 ); // length
			String name = utf8[ input.readUnsignedShort() ];
			input.skipBytes( 2 ); // descriptor
			int slot = input.readUnsignedShort();
			for ( int j = 0; j < slots.length; j++ )
			{
				if ( start == 0 && slots[ j ] == slot )
				{
					names[ j ] = name;
				}
			}
		}

		return names;
	}

	/**
	 * returns the local variable slot of each parameter: long and double take two
	 */
	private static int[] getParameterSlots( String descriptor, int slot )
	{
		int[] slots = new int[ 0 ];
		for ( int i = 1; descriptor.charAt( i ) != ')'; i++ )
		{
			int[] grown = new int[ slots.length + 1 ];
			System.arraycopy( slots, 0, grown, 0, slots.length );
			grown[ slots.length ] = slot;
			slots = grown;
			char type = descriptor.charAt( i );
			slot += (type == 'J' || type == 'D') ? 2 : 1;
			while ( descriptor.charAt( i ) == '[' )
			{
				i++;
			}
			if ( descriptor.charAt( i ) == 'L' )
			{
				i = descriptor.indexOf( ';', i );
			}
		}

		return slots;
	}

	private void skipAttributes( int count ) throws IOException
	{
		for ( int i = 0; i < count; i++ )
		{
			input.skipBytes( 2 );
			input.skipBytes( input.readInt() );
		}
	}
}
