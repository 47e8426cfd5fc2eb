/*
 * Runs the E3 library end to end from main: it creates the context with a temp-file creator,
 * prints a page's saveAsString output, saves a request to XML and reads it back, and prints an
 * error page. The request written and the request read are the same subclass; they differ only in
 * which constructor fills them.
 */
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Enumeration;
import java.util.Locale;

import com.fenvovan.e3.BaseRequest;
import com.fenvovan.e3.E3Context;
import com.fenvovan.e3.E3RequestContext;
import com.fenvovan.e3.E3RequestError;
import com.fenvovan.e3.TempFileCreator;
import com.fenvovan.e3.XHtmlErrorPage;
import com.fenvovan.e3.XHtmlPage;

/** Uses the E3 library as an application does: a page, a saved request, an error page. */
public class E3Example {
	/** The smallest request an application keeps: BaseRequest filled through its protected adders. */
	static class ExampleRequest extends BaseRequest {
		ExampleRequest() {
			addHeader("Accept", "text/html");
			addParameter("title", "Annual report");
			addParameter("format", "pdf");
			addLocale(Locale.US);
		}
		/**
		 * Leaves filling to BaseRequest's File constructor, so the values come from the saved XML
		 * rather than from the adders.
		 */
		ExampleRequest(File file) throws Exception { super(file); }
	}

	public static void main(String[] args) throws Exception {
		E3Context.create(new TempFileCreator("e3-", ".tmp", "target/e3-temp"));

		XHtmlPage page = new XHtmlPage("<p>Hello & welcome: 100%</p>");
		page.addHeader("X-Example", "yes");
		System.out.println("Encoded page:\n  " + page.saveAsString());

		File xml = new File("target", "request.xml");
		// Writes the request built by the no-argument constructor, so the file read below holds
		// exactly those values.
		new ExampleRequest().saveXmlFile(xml);

		ExampleRequest read = new ExampleRequest(xml);
		System.out.println("Request read back from " + xml + ":");
		System.out.println("  header accept = " + read.getHeader("accept"));
		// The enumeration is untyped, so each name is cast to String before its parameter is
		// looked up.
		for (Enumeration<?> names = read.getParameterNames(); names.hasMoreElements(); ) {
			String name = (String) names.nextElement();
			System.out.println("  parameter " + name + " = " + read.getParameter(name));
		}
		System.out.println("  locale = " + read.getLocale() + " (country " + read.getLocale().getCountry() + ")");

		// The server hands in the request context; this one only answers getStackTrace.
		E3RequestContext context = (E3RequestContext) Proxy.newProxyInstance(E3RequestContext.class.getClassLoader(),
				new Class<?>[] { E3RequestContext.class }, (proxy, method, margs) -> method.getName().equals("getStackTrace") ? String.valueOf(margs[0]) : null);
		E3RequestError error = new E3RequestError("Template 'report.xsl' not found", false);
		error.addMessage("Check the application's template directory.");
		// The page gets status 404 and a context whose other methods all return null.
		System.out.println("Error page:\n" + new XHtmlErrorPage(error, 404, context).getString());
	}
}
