/*
 * Stand-in for Sun's collections for JDK 1.1 (com.sun.java.util.collections), which no registry
 * serves: only what electric.xml.io.collections.sun calls, handing the work on to java.util.
 */
package com.sun.java.util.collections;

/**
 * A map of keys to values.
 */
public interface Map
{
	/** Returns the number of entries. */
	int size();

	/** Puts a value under a key and returns the value it replaces. */
	Object put( Object key, Object value );

	/** Returns the set of entries, each a Map.Entry. */
	Set entrySet();

	/**
	 * One key and its value.
	 */
	interface Entry
	{
		/** Returns the key. */
		Object getKey();

		/** Returns the value. */
		Object getValue();
	}
}
