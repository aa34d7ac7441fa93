/*
 * Stand-in for Sun's collections for JDK 1.1 (com.sun.java.util.collections), which no registry
 * serves: only what electric.xml.io.collections.sun calls, handing the work on to java.util.
 */
package com.sun.java.util.collections;

/**
 * A set that can be iterated, as a map's entrySet() returns it.
 */
public interface Set
{
	/** Returns an iterator over the elements. */
	Iterator iterator();
}
