/*
 * Checks that BaseIntermediateFiles copies each added file into its directory, renames a copy when
 * names clash, and records a failed copy instead of throwing. It also checks that the saved index
 * is read back by getInstance in the order the files were added. Both source files are named x.txt
 * in separate folders, so the second copy has to be renamed.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseIntermediateFilesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates a subfolder named dir holding x.txt with the given UTF-8 text; newFolder fails if
	 * the name already exists in this temporary folder, so each call needs a distinct dir.
	 */
	private File source(String dir, String text) throws Exception {
		File file = new File(folder.newFolder(dir), "x.txt");
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void filesAreCopiedUnderUniqueNamesAndIndexed() throws Exception {
		File dir = folder.newFolder("intermediate");
		File index = new File(folder.getRoot(), "intermediate.xml");
		BaseIntermediateFiles files = new BaseIntermediateFiles(dir, index);
		files.addFile(source("a", "first").getPath(), "text/plain", "first copy");
		files.addFile(source("b", "second").getPath(), "text/plain", "second copy");
		// This source does not exist, yet it is still expected in the index as the third entry,
		// marked as a failed transfer.
		files.addFile(new File(folder.getRoot(), "missing.txt").getPath(), "text/plain", "never there");
		files.saveAsXmlFile();

		assertEquals("first", new String(Files.readAllBytes(new File(dir, "x.txt").toPath()), "UTF-8"));
		// The second x.txt is stored as x1.txt, so a clash is resolved by a numeric suffix placed
		// before the extension.
		assertEquals("second", new String(Files.readAllBytes(new File(dir, "x1.txt").toPath()), "UTF-8"));

		// The index is read back from disk rather than taken from the object in memory, so the
		// saved XML itself is what gets checked.
		List<BaseIntermediateFiles.FileEntry> read = BaseIntermediateFiles.getInstance(index.getPath()).getFiles();
		assertEquals(3, read.size());
		// Each row holds the stored name, the origin name and the description; the origin name
		// stays x.txt even where the stored name changed.
		String[][] expected = { { "x.txt", "x.txt", "first copy" }, { "x1.txt", "x.txt", "second copy" } };
		for (int i = 0; i < expected.length; i++) {
			BaseIntermediateFiles.FileEntry entry = read.get(i);
			assertEquals(expected[i][0], entry.getFileName());
			assertEquals(expected[i][1], entry.getOriginFileName());
			assertEquals(expected[i][2], entry.getDescription());
			assertEquals("text/plain", entry.getContentType());
			assertTrue(entry.getTransferResult());
		}
		BaseIntermediateFiles.FileEntry failed = read.get(2);
		assertFalse(failed.getTransferResult());
		assertEquals("missing.txt", failed.getOriginFileName());
		// The recorded error text is also the assertion message, so a failing run shows what was
		// recorded.
		assertTrue(failed.getTransferErrorInfo(), failed.getTransferErrorInfo().contains("missing.txt"));
	}
}
