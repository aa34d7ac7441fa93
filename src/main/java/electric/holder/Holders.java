package electric.holder;

import electric.jaxrpc.JAXHolderType;

import java.lang.reflect.Field;

/**
 * Holder classes of parameters, found through the holder types it knows.
 */
public final class Holders
{
	private static IHolderType[] holderTypes = { new JAXHolderType() };

	private Holders()
	{
	}

	/**
	 * Returns the class name of the in-out holder for the Java type, null when no holder type has one.
	 */
	public static String getInOutHolderClassName( String javaName )
	{
		for( int i = 0; i < holderTypes.length; i++ )
		{
			String className = holderTypes[ i ].getInOutHolderClassName( javaName );

			if( className != null )
			{
				return className;
			}
		}

		return null;
	}

	/**
	 * Returns the class name of the out holder for the Java type; a type with no out-only holder
	 * gets its in-out holder.
	 */
	public static String getOutHolderClassName( String javaName )
	{
		for( int i = 0; i < holderTypes.length; i++ )
		{
			String className = holderTypes[ i ].getOutHolderClassName( javaName );

			if( className != null )
			{
				return className;
			}
		}

		return getInOutHolderClassName( javaName );
	}

	/**
	 * Returns the field that keeps the value of a holder class.
	 */
	public static Field getField( Class holderClass )
		throws NoSuchFieldException
	{
		for( int i = 0; i < holderTypes.length; i++ )
		{
			if( holderTypes[ i ].isHolder( holderClass ) )
			{
				return holderTypes[ i ].getField( holderClass );
			}
		}

		throw new NoSuchFieldException( "no holder type for " + holderClass.getName() );
	}
}
