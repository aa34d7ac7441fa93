package electric.util;

import java.util.Hashtable;

/**
 * A set of named properties; setting a property to null removes it.
 */
public class Context
{
	private Hashtable properties = new Hashtable();

	/**
	 * returns the named property, or null
	 */
	public Object getProperty( String name )
	{
		return properties.get( name );
	}

	/**
	 * sets the named property; null removes it
	 */
	public void setProperty( String name, Object value )
	{
		if ( value == null )
		{
			properties.remove( name );
		}
		else
		{
			properties.put( name, value );
		}
	}
}
