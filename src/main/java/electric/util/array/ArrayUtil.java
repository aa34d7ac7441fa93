package electric.util.array;

import java.lang.reflect.Array;

/**
 * Operations on arrays; each one that changes an array returns a new one of the same component
 * type.
 */
public final class ArrayUtil
{
	private ArrayUtil()
	{
	}

	/**
	 * returns a copy of the array with the element appended
	 */
	public static Object[] addElement( Object[] array, Object element )
	{
		Object[] result = (Object[]) Array.newInstance( array.getClass().getComponentType(), array.length + 1 );
		System.arraycopy( array, 0, result, 0, array.length );
		result[ array.length ] = element;
		return result;
	}

	/**
	 * returns a copy of the array without the element at the index
	 */
	public static Object[] removeElementAt( Object[] array, int index )
	{
		Object[] result = (Object[]) Array.newInstance( array.getClass().getComponentType(), array.length - 1 );
		System.arraycopy( array, 0, result, 0, index );
		System.arraycopy( array, index + 1, result, index, array.length - index - 1 );
		return result;
	}

	/**
	 * returns a copy of the array without the first element equal to the one given, or the
	 * array itself when there is none
	 */
	public static Object[] removeElement( Object[] array, Object element )
	{
		for ( int i = 0; i < array.length; i++ )
		{
			if ( equals( array[ i ], element ) )
			{
				return removeElementAt( array, i );
			}
		}

		return array;
	}

	/**
	 * returns true if an element of the array equals the object
	 */
	public static boolean contains( Object object, Object[] array )
	{
		for ( int i = 0; i < array.length; i++ )
		{
			if ( equals( object, array[ i ] ) )
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * returns true if both are null or equal; arrays are compared element by element
	 */
	public static boolean equals( Object object1, Object object2 )
	{
		if ( object1 == object2 )
		{
			return true;
		}

		if ( object1 == null || object2 == null )
		{
			return false;
		}

		if ( object1 instanceof Object[] && object2 instanceof Object[] )
		{
			Object[] array1 = (Object[]) object1;
			Object[] array2 = (Object[]) object2;
			if ( array1.length != array2.length )
			{
				return false;
			}

			for ( int i = 0; i < array1.length; i++ )
			{
				if ( !equals( array1[ i ], array2[ i ] ) )
				{
					return false;
				}
			}

			return true;
		}

		return object1.equals( object2 );
	}
}
