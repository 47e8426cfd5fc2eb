/*
 * Adapts an Iterator to the older Enumeration interface by forwarding both calls to it. A null
 * iterator behaves as an empty sequence, which getEmptyEnumerator relies on.
 */
package com.fenvovan.e3;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Enumerator implements Enumeration {
	
	Iterator myIterator = null;

	public Enumerator(Iterator iterator) {
		myIterator = iterator;
	}

	public static Enumerator getEmptyEnumerator() {
		return new Enumerator(null);
	}

	@Override
	public boolean hasMoreElements() {
		return myIterator == null ? false : myIterator.hasNext();
	}

	@Override
	public Object nextElement() throws NoSuchElementException {
		// Keeps the Enumeration contract on an empty sequence instead of failing with
		// NullPointerException.
		if (myIterator == null) {
			throw new NoSuchElementException();
		}
		return myIterator.next();
	}
}
