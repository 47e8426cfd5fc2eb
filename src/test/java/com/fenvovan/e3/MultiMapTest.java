/*
 * Checks MultiMap with and without case folding of keys. It also checks that added values pile up
 * under a key, are replaced by setValue and are cleared by remove.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MultiMapTest {
	@Test
	public void keysFoldOnlyWhenAsked() {
		MultiMap folded = new MultiMap(true);
		folded.addValue("Content-Type", "text/html");
		assertEquals("text/html", folded.getValue("CONTENT-TYPE"));
		// A folded map stores its keys in lowercase, so the enumeration gives content-type, not
		// the spelling that was passed in.
		assertEquals("content-type", folded.getKeys().nextElement());

		MultiMap exact = new MultiMap(false);
		exact.addValue("Content-Type", "text/html");
		assertNull(exact.getValue("content-type"));
		// containsValue is called with a key here and follows the same exact-case rule as
		// getValue.
		assertFalse(exact.containsValue("content-type"));
		assertEquals("text/html", exact.getValue("Content-Type"));
	}

	@Test
	public void valuesAreAddedReplacedAndRemoved() {
		MultiMap map = new MultiMap(true);
		map.addValue("Accept", "a");
		map.addValue("accept", "b");
		assertArrayEquals(new String[] { "a", "b" }, map.getValueArray("accept"));
		assertEquals("a", map.getValue("accept"));

		// setValue drops every earlier value for the key and keeps only the new one.
		map.setValue("ACCEPT", "c");
		assertArrayEquals(new String[] { "c" }, map.getValueArray("accept"));

		map.remove("Accept");
		assertFalse(map.containsValue("accept"));
		// After removal getValueArray gives null, while getValueEnumeration still gives an empty
		// enumeration rather than null.
		assertNull(map.getValueArray("accept"));
		assertFalse(map.getValueEnumeration("accept").hasMoreElements());
	}
}
