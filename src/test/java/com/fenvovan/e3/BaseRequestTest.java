/*
 * Checks that a request written by saveXmlFile is rebuilt field by field by the file constructor,
 * and that a file with another top-level element is refused. It also checks how headers are read
 * as dates and integers. Header lookups ignore case, repeated headers and parameters keep all
 * their values in order, and the locale list survives the round trip. The inGermanLocale helper
 * swaps the JVM default locale so parsing can be checked against English day and month names;
 * other test classes reuse it.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseRequestTest {
	static class Request extends BaseRequest {
		Request() { }
		Request(File file) throws Exception { super(file); }
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void requestSurvivesItsXmlFile() throws Exception {
		Request request = new Request();
		// The fields are set directly, which only compiles because the test sits in the same
		// package as BaseRequest.
		request.method = "POST";
		request.serverPort = 8080;
		request.isSecure = true;
		request.requestURI = "/e3/report";
		// Two header names that differ only in case are expected to collect under one header,
		// which is then read back through a third spelling.
		request.addHeader("Accept", "text/html");
		request.addHeader("accept", "text/plain");
		request.addHeader("X-Id", "7");
		request.addParameter("page", "1");
		request.addParameter("page", "2");
		// Quotes and angle brackets check that the escaping done when the XML is saved is undone
		// when it is read.
		request.addParameter("title", "a \"quoted\" <title>");
		request.addLocale(Locale.CANADA_FRENCH);
		request.addLocale(Locale.GERMAN);
		File xml = folder.newFile("request.xml");
		request.saveXmlFile(xml);

		Request read = new Request(xml);
		assertEquals("POST", read.getMethod());
		assertEquals(8080, read.getServerPort());
		assertTrue(read.isSecure());
		assertEquals("/e3/report", read.getRequestURI());
		// No query string was ever set, so null is expected back rather than an empty string.
		assertNull(read.getQueryString());
		assertEquals(Collections.list(request.getHeaders("accept")), Collections.list(read.getHeaders("ACCEPT")));
		assertEquals(7, read.getIntHeader("x-id"));
		assertArrayEquals(new String[] { "1", "2" }, read.getParameterValues("page"));
		assertEquals("a \"quoted\" <title>", read.getParameter("title"));
		assertEquals(Collections.list(request.getLocales()), Collections.list(read.getLocales()));
		// The first locale added is the one getLocale returns.
		assertEquals("CA", read.getLocale().getCountry());
	}

	@Test
	public void fileWithAnotherRootIsRefused() throws Exception {
		File xml = folder.newFile("other.xml");
		Files.write(xml.toPath(), "<response/>".getBytes("UTF-8"));
		try {
			new Request(xml);
			fail("accepted a <response> file");
		} catch (Exception e) {
			// This wording differs from the root checks in the other base classes, whose messages
			// mention the root element.
			assertTrue(e.getMessage().contains("top-level element"));
		}
	}

	@Test
	public void headersAreParsedAsDatesAndNumbers() {
		Request request = new Request();
		request.addHeader("If-Modified-Since", "Sun, 06 Nov 1994 08:49:37 GMT");
		request.addHeader("Expires", "soon");
		request.addHeader("Content-Length", "many");
		// This is the millisecond value that the GMT date given in the header must parse to.
		assertEquals(784111777000L, request.getDateHeader("if-modified-since"));
		try {
			request.getDateHeader("expires");
			fail("read 'soon' as a date");
		} catch (IllegalArgumentException e) {
			// The failure message quotes the bad header value in single quotes.
			assertTrue(e.getMessage().contains("'soon'"));
		}
		try {
			request.getIntHeader("content-length");
			fail("read 'many' as a number");
		} catch (NumberFormatException e) {
			assertTrue(e.getMessage().contains("'many'"));
		}
		// An absent header reads as -1, and so does the content length, since no Content-Length
		// header was added.
		assertEquals(-1, request.getIntHeader("missing"));
		assertEquals(-1, request.getContentLength());
	}

	/** Runs the check with German as the default locale, then restores the default. */
	static void inGermanLocale(Runnable check) {
		// Locale.setDefault changes a setting for the whole JVM, so the finally block restores it
		// even when the check fails.
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			check.run();
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void datesAreReadInEnglishWhateverTheDefaultLocale() {
		inGermanLocale(() -> {
			Request request = new Request();
			request.addHeader("If-Modified-Since", "Sun, 06 Nov 1994 08:49:37 GMT");
			// Under a German default, a parser that used the default locale could not read Sun and
			// Nov; the same value as in the English case must come out.
			assertEquals(784111777000L, request.getDateHeader("if-modified-since"));
		});
	}
}
