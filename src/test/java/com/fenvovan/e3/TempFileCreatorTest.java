/*
 * Checks that TempFileCreator creates a missing nested directory and makes files in it with the
 * given prefix and suffix. It also checks that a path naming an existing plain file is refused.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TempFileCreatorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void missingDirectoryIsCreatedAndFilesMadeInIt() throws Exception {
		File dir = new File(folder.getRoot(), "a/b");
		// The directory a/b does not exist yet; it is expected to exist once this call returns.
		File file = new TempFileCreator("job", ".dat", dir.getPath()).create("test", "scratch");
		assertTrue(dir.isDirectory());
		assertTrue(file.isFile());
		assertEquals(dir.getAbsoluteFile(), file.getParentFile().getAbsoluteFile());
		assertTrue(file.getName().startsWith("job") && file.getName().endsWith(".dat"));
	}

	@Test
	public void pathThatIsAFileIsRefused() throws Exception {
		File plain = folder.newFile("plain");
		try {
			// The refusal is expected from the constructor itself, before any create call is made.
			new TempFileCreator("job", ".dat", plain.getPath());
			fail("accepted a file as directory");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("is not a directory"));
		}
	}
}
