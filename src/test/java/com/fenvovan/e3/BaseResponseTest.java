/*
 * Checks that a response written by saveXmlFile is restored by the file constructor, including its
 * error, redirect, headers, character encoding and locale. It also checks that date headers are
 * formatted as English HTTP dates under a German default locale. Hand-written XML shows that an
 * unknown state value reads as the error state and that a file with the wrong root is refused.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseResponseTest {
	static class Response extends BaseResponse {
		Response() { }
		Response(File file) throws Exception { super(file); }
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the XML text as UTF-8 into a new file of that name; names must differ within one
	 * test.
	 */
	private File write(String name, String xml) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void responseSurvivesItsXmlFile() throws Exception {
		Response response = new Response();
		// An error is followed by a redirect; the message and code of the error are kept, yet the
		// state read back is the redirect state.
		response.sendError(404, "No page & no luck");
		response.sendRedirect("/e3/other");
		response.setRedirectTransactionId(42);
		response.addHeader("Set-Cookie", "a=1");
		response.addHeader("set-cookie", "b=2");
		// The character encoding is expected to be taken from the charset parameter of this
		// content type.
		response.setContentType("text/html; charset=UTF-8");
		response.setLocale(Locale.UK);
		File xml = folder.newFile("response.xml");
		response.saveXmlFile(xml);

		Response read = new Response(xml);
		assertEquals("No page & no luck", read.getErrorMessage());
		assertEquals(404, read.getCode());
		assertEquals("/e3/other", read.getRedirectTarget());
		assertEquals(BaseResponse.STATE_REDIRECT, read.getState());
		assertEquals(42, read.getRedirectTransactionId());
		assertArrayEquals(new String[] { "a=1", "b=2" }, read.getHeaders().getValueArray("set-cookie"));
		assertEquals("UTF-8", read.getCharacterEncoding());
		assertEquals(Locale.UK, read.getLocale());
		assertEquals("GB", read.getLocale().getCountry());
	}

	@Test
	public void dateHeadersAreHttpDatesWhateverTheDefaultLocale() {
		BaseRequestTest.inGermanLocale(() -> {
			Response response = new Response();
			response.setDateHeader("Last-Modified", 784111777000L);
			// The header is read under a lowercase name, so the header map folds the case of
			// names.
			assertEquals("Sun, 06 Nov 1994 08:49:37 GMT", response.getHeaders().getValue("last-modified"));
		});
	}

	@Test
	public void unknownStateReadsAsError() throws Exception {
		// The stored form keeps fields as data elements with name and value attributes; 9 is not
		// one of the known states.
		Response read = new Response(write("state.xml", "<response><data name=\"state\" value=\"9\"/></response>"));
		assertEquals(BaseResponse.STATE_ERROR, read.getState());
	}

	@Test
	public void fileWithAnotherRootIsRefused() throws Exception {
		try {
			new Response(write("other.xml", "<request/>"));
			fail("accepted a <request> file");
		} catch (Exception e) {
			// The exact wording is checked here, including the quoted element name.
			assertTrue(e.getMessage().contains("unexpected root element name 'request'"));
		}
	}
}
