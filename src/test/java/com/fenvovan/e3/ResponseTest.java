/*
 * Checks that setException handles an exception without a message, and that addDateHeader writes
 * English HTTP dates under a German default locale.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResponseTest {
	@Test
	public void exceptionWithoutMessageSetsAnError() {
		Response response = new Response();
		response.setException(new NullPointerException());
		assertEquals(2, response.getState());
		assertEquals(500, response.getCode());
		// With no message to show, the string result falls back to the exception's class name.
		assertEquals("java.lang.NullPointerException", response.getString());
	}

	@Test
	public void dateHeadersAreHttpDatesWhateverTheDefaultLocale() {
		BaseRequestTest.inGermanLocale(() -> {
			Response response = new Response();
			response.addDateHeader("Last-Modified", 784111777000L);
			assertEquals("Sun, 06 Nov 1994 08:49:37 GMT", response.getHeaderValues("last-modified").nextElement());
		});
	}
}
