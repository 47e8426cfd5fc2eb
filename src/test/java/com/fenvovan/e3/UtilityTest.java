/*
 * Checks the HTML that Utility prints for parameter maps and for nested test lists, and a DOM
 * document's round trip through serializeToXML and nonValidatingParseXML. Anonymous
 * implementations of E3ParameterMap and E3TestListEntry, built from a map or from a name and
 * sub-entries, feed the printers.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertEquals;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.fenvovan.e3cf.E3ParameterMap;
import com.fenvovan.e3cf.E3TestListEntry;

public class UtilityTest {
	/** A parameter map as the server hands it in. */
	private static E3ParameterMap parameters(final Map<String, String> values) {
		// Names come from the map's key iterator, so passing a LinkedHashMap fixes the order in
		// which rows are printed.
		return new E3ParameterMap() {
			public Iterator getNames() { return values.keySet().iterator(); }
			public String getValue(String name) { return values.get(name); }
		};
	}

	/** A test list entry as the server hands it in. */
	private static E3TestListEntry entry(final int type, final String name, final E3TestListEntry... sub) {
		// getSubList iterates the varargs array, so a leaf entry given no sub-entries yields an
		// empty iterator.
		return new E3TestListEntry() {
			public String getTestName() { return name; }
			public int getType() { return type; }
			public Iterator getSubList() { return Arrays.asList(sub).iterator(); }
		};
	}

	@Test
	public void parametersAreTabulated() {
		Map<String, String> values = new LinkedHashMap<String, String>();
		values.put("pool", "main");
		values.put("timeout", "30");
		StringWriter out = new StringWriter();
		Utility.PrintParameters(new PrintWriter(out, true), parameters(values));
		// The rows end with the platform line separator, which is what PrintWriter.println writes.
		String nl = System.lineSeparator();
		assertEquals("<table border=\"0\">" + nl
				+ "<tr><th align=\"left\" valign=\"top\">pool</th><td>main</td></tr>" + nl
				+ "<tr><th align=\"left\" valign=\"top\">timeout</th><td>30</td></tr>" + nl
				+ "</table>" + nl, out.toString());

		out = new StringWriter();
		Utility.PrintParameters(new PrintWriter(out, true), parameters(Collections.<String, String>emptyMap()));
		// An empty map prints a single paragraph instead of an empty table.
		assertEquals("<p>No parameters are configured.</p>" + nl, out.toString());
	}

	@Test
	public void nestedTestsArePrintedWithTheirOperators() {
		// AND and OR entries carry no name; only their sub-entries are printed, joined by the
		// operator word.
		E3TestListEntry nested = entry(E3TestListEntry.AND, null, entry(E3TestListEntry.TEST, "b"),
				entry(E3TestListEntry.OR, null, entry(E3TestListEntry.TEST, "c"), entry(E3TestListEntry.TEST, "d")));
		StringWriter out = new StringWriter();
		Utility.PrintTestSet(new PrintWriter(out, true), "", Arrays.asList(entry(E3TestListEntry.TEST, "a"), nested).iterator());
		// The expected text ends lines with \n rather than the platform separator, and the
		// top-level entries are joined with and.
		assertEquals("<h3>Request Test Criteria </h3>\n<p>( a and  ( b and  ( c or d )  )  )</p>\n", out.toString());

		out = new StringWriter();
		Utility.PrintTestSet(new PrintWriter(out, true), "", Collections.<E3TestListEntry>emptyIterator());
		// With no entries, the heading is followed by a fixed sentence.
		assertEquals("<h3>Request Test Criteria </h3>\n<p>No tests configured.</p>\n", out.toString());
	}

	@Test
	public void documentsAreSerializedAndParsedBack() throws Exception {
		Document doc = Utility.createDocument("config");
		Element child = doc.createElement("item");
		// The ampersand and angle brackets in the attribute must be escaped when written and
		// restored when parsed.
		child.setAttribute("name", "a & <b>");
		child.appendChild(doc.createTextNode("text"));
		doc.getDocumentElement().appendChild(child);
		StringWriter xml = new StringWriter();
		Utility.serializeToXML(doc, xml);

		Element root = Utility.nonValidatingParseXML(new StringReader(xml.toString())).getDocumentElement();
		assertEquals("config", root.getNodeName());
		Element item = (Element) root.getElementsByTagName("item").item(0);
		assertEquals("a & <b>", item.getAttribute("name"));
		assertEquals("text", item.getTextContent());
	}
}
