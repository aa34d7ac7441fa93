package electric.glue.context;

import electric.util.Context;

/**
 * Named properties of the current thread; setting a property to null removes it.
 */
public final class ThreadContext
{
	private static ThreadLocal contexts = new ThreadLocal()
	{
		protected Object initialValue()
		{
			return new Context();
		}
	};

	private ThreadContext()
	{
	}

	/**
	 * returns the named property of the current thread, or null
	 */
	public static Object getProperty( String name )
	{
		return ((Context) contexts.get()).getProperty( name );
	}

	/**
	 * sets the named property of the current thread; null removes it
	 */
	public static void setProperty( String name, Object value )
	{
		((Context) contexts.get()).setProperty( name, value );
	}

	/**
	 * removes the named property of the current thread
	 */
	public static void removeProperty( String name )
	{
		setProperty( name, null );
	}
}
