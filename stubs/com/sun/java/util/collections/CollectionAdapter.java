/*
 * Stand-in for Sun's collections for JDK 1.1 (com.sun.java.util.collections), which no registry
 * serves: only what electric.xml.io.collections.sun calls, handing the work on to java.util.
 */
package com.sun.java.util.collections;

/**
 * A collection that hands its work on to a java.util.Collection.
 */
class CollectionAdapter
{
	final java.util.Collection collection;

	CollectionAdapter( java.util.Collection collection )
	{
		this.collection = collection;
	}

	/** Adds the element; returns true when the collection changed. */
	public boolean add( Object element )
	{
		return collection.add( element );
	}

	/** Returns the elements in iteration order. */
	public Object[] toArray()
	{
		return collection.toArray();
	}
}
