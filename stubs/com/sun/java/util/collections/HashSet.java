/*
 * Stand-in for Sun's collections for JDK 1.1 (com.sun.java.util.collections), which no registry
 * serves: only what electric.xml.io.collections.sun calls, handing the work on to java.util.
 */
package com.sun.java.util.collections;

/**
 * A HashSet, kept in a java.util.HashSet.
 */
public class HashSet extends CollectionAdapter
{
	/** Constructs an empty collection. */
	public HashSet()
	{
		super( new java.util.HashSet() );
	}
}
