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

	public static Object getProperty( String name )
	{
		return ((Context) contexts.get()).getProperty( name );
	}

	public static void setProperty( String name, Object value )
	{
		((Context) contexts.get()).setProperty( name, value );
	}

	public static void removeProperty( String name )
	{
		setProperty( name, null );
	}
}
