/*
 * Stand-in for Sun's collections for JDK 1.1 (com.sun.java.util.collections), which no registry
 * serves: only what electric.xml.io.collections.sun calls, handing the work on to java.util.
 */
package com.sun.java.util.collections;

/**
 * A Map that hands its work on to a java.util.Map.
 */
class MapAdapter implements Map
{
	final java.util.Map map;

	MapAdapter( java.util.Map map )
	{
		this.map = map;
	}

	public int size()
	{
		return map.size();
	}

	public Object put( Object key, Object value )
	{
		return map.put( key, value );
	}

	public Set entrySet()
	{
		return new Set()
		{
			public Iterator iterator()
			{
				final java.util.Iterator entries = map.entrySet().iterator();
				return new Iterator()
				{
					public Object next()
					{
						final java.util.Map.Entry entry = (java.util.Map.Entry)entries.next();
						return new Entry()
						{
							public Object getKey()
							{
								return entry.getKey();
							}

							public Object getValue()
							{
								return entry.getValue();
							}
						};
					}
				};
			}
		};
	}
}
