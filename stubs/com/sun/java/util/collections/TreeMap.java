/*
 * Stand-in for Sun's collections for JDK 1.1 (com.sun.java.util.collections), which no registry
 * serves: only what electric.xml.io.collections.sun calls, handing the work on to java.util.
 */
package com.sun.java.util.collections;

/**
 * A TreeMap, kept in a java.util.TreeMap.
 */
public class TreeMap extends MapAdapter
{
	/** Constructs an empty map. */
	public TreeMap()
	{
		super( new java.util.TreeMap() );
	}
}
