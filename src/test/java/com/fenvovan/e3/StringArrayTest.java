/*
 * Checks how StringArray parses percent escapes and plus signs. It also checks that getString,
 * getStringSQ and encode write the current pairs in forms that parse back to the same pairs.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class StringArrayTest {
	/**
	 * Collects every pair by walking nextName, passing true on the first call and false after
	 * that; a null name ends the walk.
	 */
	private static Map<String, String> pairs(StringArray array) {
		Map<String, String> result = new HashMap<String, String>();
		for (String key = array.nextName(true); key != null; key = array.nextName(false)) {
			result.put(key, array.getValue(key));
		}
		return result;
	}

	@Test
	public void escapesAndPlusSignsAreDecoded() {
		StringArray array = new StringArray("a=1%262&b=x+y&c%3Dd=%7e&", '=', '&');
		assertEquals("1&2", array.getValue("a"));
		assertEquals("x y", array.getValue("b"));
		// Keys are decoded too, so c%3Dd becomes c=d.
		assertEquals("~", array.getValue("c=d"));
	}

	@Test
	public void eachFormGivesTheCurrentPairs() {
		StringArray array = new StringArray("a=1&", '=', '&');
		assertEquals("a=1&", array.getString());
		array.setValue("k=y", "it's a\\b & c");
		String plain = array.getString();
		// getString escapes the separators = and & but leaves the quote and the backslash as they
		// are.
		assertTrue(plain, plain.contains("k%3Dy=it's a\\b %26 c&"));

		String quoted = array.getStringSQ();
		// getStringSQ also escapes the single quote and the backslash, and calling it does not
		// change what getString returns afterwards.
		assertTrue(quoted, quoted.contains("k%3Dy=it%27s a%5Cb %26 c&"));
		assertEquals(plain, array.getString());
		assertEquals(pairs(array), pairs(new StringArray(plain, '=', '&')));

		array.setValue("a", "2");
		assertTrue(array.encode(":", ";").contains("a:2;"));
		assertTrue(array.getString().contains("a=2&"));
		assertFalse(array.getStringSQ().contains("'"));
	}

	@Test
	public void percentAndPlusSignsSurviveTheRoundTrip() {
		StringArray array = new StringArray("", '=', '&');
		// A literal % and + must be escaped on output, or reparsing would decode %41 and turn +
		// into a space.
		array.setValue("50%41", "a+b %2B");
		assertEquals(pairs(array), pairs(new StringArray(array.getString(), '=', '&')));
		assertEquals(pairs(array), pairs(new StringArray(array.getStringSQ(), '=', '&')));
	}
}
