/*
 * Checks the HTML error pages that XHtmlErrorPage builds from a message and status, from an
 * E3RequestError chain and from an E3HungSubprocessError. A dynamic proxy implements
 * E3RequestContext, records each Throwable it is passed and returns a fixed string, which shows
 * which exceptions the page asked to have traced. The count helper counts the occurrences of a
 * literal substring.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class XHtmlErrorPageTest {
	/** The server hands in the request context; this one records what getStackTrace is asked for. */
	private static E3RequestContext context(final List<Throwable> traced) {
		return (E3RequestContext) Proxy.newProxyInstance(E3RequestContext.class.getClassLoader(),
				new Class<?>[] { E3RequestContext.class }, (proxy, method, args) -> {
					traced.add((Throwable) args[0]);
					return "trace";
				});
	}

	private static int count(String text, String part) {
		// Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
		// equals the number of matches, even one at the very end; Pattern.quote makes the part
		// literal.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void pageFromMessageAndStatus() {
		XHtmlErrorPage page = new XHtmlErrorPage("Nothing at /x", 404);
		assertEquals(404, page.getCode());
		assertEquals("Nothing at /x", page.getMessage());
		assertEquals("text/html", page.getHeaderValues("Content-Type").nextElement());
		assertTrue(page.hasStringResult());
		assertTrue(page.getString().contains("<title>Fenvovan Publishing Engine Internal Error</title>"));
		assertTrue(page.getString().contains("<p>Nothing at /x</p>"));
	}

	@Test
	public void pageFromExceptionChainTracesOnlyInterestingCauses() {
		IOException disk = new IOException("disk full");
		// Built with false; the assertions below expect only the IOException cause to be traced,
		// not the error itself.
		E3RequestError error = new E3RequestError("saving failed", disk, false);
		error.addMessage("Free some space.");
		List<Throwable> traced = new ArrayList<Throwable>();
		String text = new XHtmlErrorPage(error, 503, context(traced)).getString();

		assertTrue(text.contains("<p>saving failed</p>"));
		assertTrue(text.contains("<p>disk full</p>"));
		assertTrue(text.contains("<p>Free some space.</p>"));
		// One pre block and one recorded Throwable mean that only the cause was traced, yet its
		// text java.io.IOException: disk full is still expected on the page.
		assertEquals(1, count(text, "<pre>"));
		assertTrue(text.contains("java.io.IOException: disk full"));
		assertEquals(1, traced.size());
		assertEquals(disk, traced.get(0));
	}

	@Test
	public void markupInMessagesAndTracesIsEscaped() {
		E3RequestError error = new E3RequestError("no page <b>x</b> & y", new IllegalStateException("<i>bad</i>"), false);
		error.addMessage("see <a>");
		String text = new XHtmlErrorPage(error, 500, context(new ArrayList<Throwable>())).getString();
		assertTrue(text.contains("<p>no page &lt;b&gt;x&lt;/b&gt; &amp; y</p>"));
		assertTrue(text.contains("java.lang.IllegalStateException: &lt;i&gt;bad&lt;/i&gt;"));
		assertTrue(text.contains("<p>see &lt;a&gt;</p>"));
		// No raw b, i or a tag may remain anywhere on the page.
		assertEquals(0, count(text, "<b>") + count(text, "<i>") + count(text, "<a>"));
	}

	@Test
	public void pageFromHungSubprocessNamesPoolSubprocessIntervalAndOperation() {
		// The arguments are the function text, the operation, the pool, the interval in seconds
		// and the subprocess id, as the asserted message shows.
		E3HungSubprocessError hung = new E3HungSubprocessError("render(doc)", E3HungSubprocessError.OPERATION_EVALUATE, "poolA", 30, 7L);
		XHtmlErrorPage page = new XHtmlErrorPage(hung, 504, context(new ArrayList<Throwable>()));
		String text = page.getString();
		assertEquals(504, page.getCode());
		assertTrue(text.contains("subprocess '7' in pool 'poolA'"));
		assertTrue(text.contains("before 30 seconds"));
		// The function text comes after a newline and two br tags.
		assertTrue(text.contains("while evaluating the following function:\n<br><br>render(doc)"));
	}
}
