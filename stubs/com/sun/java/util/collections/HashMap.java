/*
 * Stand-in for Sun's collections for JDK 1.1 (com.sun.java.util.collections), which no registry
 * serves: only what electric.xml.io.collections.sun calls, handing the work on to java.util.
 */
package com.sun.java.util.collections;

/**
 * A HashMap, kept in a java.util.HashMap.
 */
public class HashMap extends MapAdapter
{
	/** Constructs an empty map. */
	public HashMap()
	{
		super( new java.util.HashMap() );
	}
}
