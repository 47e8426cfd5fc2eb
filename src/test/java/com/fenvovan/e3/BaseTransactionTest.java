/*
 * Checks that BaseTransaction takes its id from a directory named rq_ followed by digits and maps
 * each data file to a fixed name inside that directory. It also checks that a name containing
 * non-digits, or a path that is a plain file, is refused with a message naming the reason.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseTransactionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void idAndFilesComeFromTheDirectory() throws Exception {
		File dir = folder.newFolder("rq_42");
		BaseTransaction transaction = new BaseTransaction(dir);
		// The digits after rq_ become the id, so rq_42 gives 42.
		assertEquals(42, transaction.getId());
		assertEquals(new File(dir, "request.xml"), transaction.getRequestDataFile());
		assertEquals(new File(dir, "response.xml"), transaction.getResponseDataFile());
		assertEquals(new File(dir, "rqbody.dat"), transaction.getRequestBodyFile());
		assertEquals(new File(dir, "intermediate"), transaction.getIntermediateDirectory());
		assertEquals(new File(dir, "intermediate.xml"), transaction.getIntermediateIndexFile());
		assertEquals(new File(dir, "appconfig.xml"), transaction.getAppConfigFile());
		assertEquals(new File(dir, "transaction.xml"), transaction.getTransactionDataFile());
	}

	@Test
	public void nonNumericNamesAndNonDirectoriesAreRefused() throws Exception {
		// These entries are paired by index with the reasons below: first a folder whose suffix is
		// not all digits, then a file whose name is valid but which is not a directory.
		File[] bad = { folder.newFolder("rq_4x2"), folder.newFile("rq_43") };
		String[] reason = { "non-numeric", "not a directory" };
		for (int i = 0; i < bad.length; i++) {
			try {
				new BaseTransaction(bad[i]);
				fail("accepted " + bad[i]);
			} catch (Exception e) {
				// The message is also used as the assertion text, so a mismatch shows the actual
				// reason.
				assertTrue(e.getMessage(), e.getMessage().contains(reason[i]));
			}
		}
	}
}
