package electric.util.java;

import electric.util.codegen.ClassReader;
import electric.util.io.Streams;
import electric.util.reflect.JavaMethod;

import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * The methods of an interface as its class file describes them, with their
 * parameter names.
 */
public final class JavaInterface
{
	private JavaMethod[] methods;

	private JavaInterface( JavaMethod[] methods )
	{
		this.methods = methods;
	}

	/**
	 * returns the description of the interface read from its class file, or
	 * null when the class file can't be read
	 */
	public static JavaInterface getInterface( Class type )
	{
		try
		{
			InputStream input = type.getResourceAsStream( "/" + type.getName().replace( '.', '/' ) + ".class" );
			try
			{
				return new JavaInterface( new ClassReader( Streams.readFully( input ) ).methods );
			}
			finally
			{
				input.close();
			}
		}
		catch ( Exception exception )
		{
			return null;
		}
	}

	/**
	 * returns the description of the given method of this interface, or null
	 * when the class file gives none
	 */
	public JavaMethod getMethod( Method method )
	{
		for ( int i = 0; i < methods.length; i++ )
		{
			if ( methods[ i ].matches( method ) )
			{
				return methods[ i ];
			}
		}

		return null;
	}
}
