/*
 * Stand-in for Sun's collections for JDK 1.1 (com.sun.java.util.collections), which no registry
 * serves: only what electric.xml.io.collections.sun calls, handing the work on to java.util.
 */
package com.sun.java.util.collections;

import java.util.Enumeration;

/**
 * A Hashtable, kept in a java.util.Hashtable; keys and values may not be null.
 */
public class Hashtable extends MapAdapter
{
	/** Constructs an empty table. */
	public Hashtable()
	{
		super( new java.util.Hashtable() );
	}

	/** Enumerates the keys, in the same order as elements(). */
	public Enumeration keys()
	{
		return ((java.util.Hashtable)map).keys();
	}

	/** Enumerates the values, in the same order as keys(). */
	public Enumeration elements()
	{
		return ((java.util.Hashtable)map).elements();
	}
}
