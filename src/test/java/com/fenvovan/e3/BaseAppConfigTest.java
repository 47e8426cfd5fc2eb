/*
 * Checks that a configuration written by saveXmlFile is read back with its init parameters by the
 * file constructor. It also checks that a file whose root element is not the expected one is
 * refused. A minimal concrete subclass gives the abstract members empty bodies so the base class
 * can be built directly, and each test works in a fresh temporary folder.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseAppConfigTest {
	/** The smallest configuration an application keeps. */
	static class Config extends BaseAppConfig {
		Config() { }
		/**
		 * Hands the file to the base constructor, which parses it; a parse or root-element failure
		 * comes out as an exception.
		 */
		Config(File file) throws Exception { super(file); }
		public void addIntermediateFile(String path, String name, String contentType) { }
		public Logger getApplicationLogger() { return null; }
		public String getTransactionDir() { return null; }
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void initParametersSurviveAppconfigXml() throws Exception {
		Config config = new Config();
		config.addInitParameter("template", "report.xsl");
		// A null value is expected to come back as the empty string, and the entry with an empty
		// name to be dropped, so only empty and template remain.
		config.addInitParameter("empty", null);
		config.addInitParameter("", "ignored");
		File xml = new File(folder.getRoot(), "appconfig.xml");
		config.saveXmlFile(xml);

		Config read = new Config(xml);
		// Names are compared as an ordered list, and the expected order is not the order the
		// parameters were added in.
		assertEquals(Arrays.asList("empty", "template"), Collections.list(read.getInitParameterNames()));
		assertEquals("report.xsl", read.getInitParameter("template"));
		assertEquals("", read.getInitParameter("empty"));
	}

	@Test
	public void fileWithAnotherRootIsRefused() throws Exception {
		File xml = folder.newFile("other.xml");
		Files.write(xml.toPath(), "<request/>".getBytes("UTF-8"));
		try {
			new Config(xml);
			fail("accepted a <request> file");
		} catch (Exception e) {
			// Only the message text is checked, so any exception type passes as long as its
			// message mentions the root element.
			assertTrue(e.getMessage().contains("root element"));
		}
	}
}
