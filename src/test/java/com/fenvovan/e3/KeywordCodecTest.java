/*
 * Checks the string that saveAsString produces for a page and that Response rebuilds the page from
 * it. A short result is written inline after s=, while a long one goes to a temporary file whose
 * path follows f=, and that file is gone once the string is decoded. Malformed strings must raise
 * XHtmlErrorPage with a message that names the fault.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class KeywordCodecTest {
	@BeforeClass
	public static void createContext() throws Exception {
		// Runs once for the class, so every test shares this context and its temporary-file
		// settings.
		E3Context.create(new TempFileCreator("e3-", ".tmp", null));
	}

	@Test
	public void responseSurvivesEncodingAndDecoding() throws Exception {
		long modified = 1700000000000L;
		// The text contains & and %, which the encoding uses as a separator and an escape, so it
		// shows that both are escaped; the second header adds the colon that separates keys from
		// values.
		XHtmlPage page = new XHtmlPage("<p>a&b: c%</p>");
		page.addHeader("X-Tag", "one");
		page.addHeader("x-tag", "two:&%");
		page.setLocale(Locale.CANADA_FRENCH);
		page.addDateHeader("Last-Modified", modified);

		String encoded = page.saveAsString();
		assertTrue(encoded.startsWith("s="));
		Response decoded = new Response(encoded);

		assertEquals(3, decoded.getState());
		assertEquals(200, decoded.getCode());
		assertEquals("<p>a&b: c%</p>", decoded.getString());
		assertEquals("text/html", decoded.headers.getValue("content-type"));
		assertArrayEquals(new String[] { "one", "two:&%" }, decoded.headers.getValueArray("x-tag"));
		assertEquals(Locale.CANADA_FRENCH, decoded.getLocale());

		// An empty anonymous subclass gives access to BaseRequest's date parser; the value comes
		// back exactly because it is a whole number of seconds.
		BaseRequest request = new BaseRequest() { };
		request.addHeader("Last-Modified", decoded.headers.getValue("last-modified"));
		assertEquals(modified, request.getDateHeader("last-modified"));
	}

	@Test
	public void longResultGoesThroughAFileThatIsDeletedOnceRead() throws Exception {
		// This is 17 * 1024 copies of x followed by & and %, a length the test expects to take the
		// file form.
		String text = String.join("", Collections.nCopies(17 * 1024, "x")) + "&%";
		String encoded = new XHtmlPage(text).saveAsString();
		assertTrue(encoded.startsWith("f="));
		File file = new File(encoded.substring(2));
		assertTrue(file.isFile());

		assertEquals(text, new Response(encoded).getString());
		// Decoding the string deletes the file it names.
		assertFalse(file.exists());
	}

	@Test
	public void malformedStringsAreRefused() {
		// Each pair holds a bad input and a piece of the expected message: a wrong prefix, an
		// unknown key, and an escape whose second character is not a hex digit.
		for (String[] bad : Arrays.asList(
				new String[] { "x=0outputCode:200&", "must start with 's=' or 'f='; found 'x='" },
				new String[] { "s=0colour:red&", "unrecognized key 'colour'" },
				new String[] { "s=0outputString:50%2G&", "is not a hex digit" })) {
			try {
				new Response(bad[0]);
				fail("accepted " + bad[0]);
			} catch (XHtmlErrorPage e) {
				assertTrue(e.getMessage(), e.getMessage().contains(bad[1]));
			}
		}
	}
}
