package com.fenvovan.e3;

import java.io.File;
import java.io.IOException;

/**
* Class used to create temporary files. One of these objects can be created and
* used to create temporary files for an entire processing job.
*/
public class TempFileCreator {
   /**
	* String prefix of an allocated file name. See
	* {@link File#createTempFile(String prefix, String suffix,	File directory)}.
	*/
   private String prefix = null;
	/**
	* String suffix of an allocated file name. See
	* {@link File#createTempFile(String prefix, String suffix,	File directory)}.
	*/
   private String suffix = null;
	/**
	* Directory used to allocate new file names. See
	* {@link File#createTempFile(String prefix, String suffix,	File directory)}.
	*/
   private File tempDir = null;
	/** Constructor.
	*
	* @param myPrefix The prefix to use for names of temporary files.
	* @param mySuffix The suffix to use for names of temporary files.
	* @param myDirectory The name of a directory to create temporary files in. If null or
	*	if an empty string, then the System property 'java.io.tmpdir' is used.
	* @exception Exception if the directory is unavailable or cannot be used.
	*/
	public TempFileCreator(String myPrefix, String mySuffix, String myDirectory)
	  throws Exception {
      prefix = myPrefix;
      suffix = mySuffix;
		String path = myDirectory;
		if (path == null || path.length() == 0) {
			path = System.getProperty("java.io.tmpdir");
			if (path == null) {
				throw new Exception("System property 'java.io.tmpdir' is null");
			} else if (path.length() == 0) {
				throw new Exception("System property 'java.io.tmpdir' is an empty string.");
			}
		}
		tempDir = new File(path);
		if (tempDir.exists()) {
			if (!tempDir.isDirectory()) {
				throw new Exception("Path '" + tempDir.getAbsolutePath() + "' is not a directory.");
			}
			if (!tempDir.canWrite()) {
				throw new Exception("Path '" + tempDir.getAbsolutePath() + "' is not writable.");
			}
		} else {
			if (!tempDir.mkdirs()) {
				throw new Exception("Failed to create directory path to '" + tempDir.getAbsolutePath() + "'.");
			}
		}
	}
	/** Create, and return, a new temporary file. */
   public File create(String locationString, String fileReason) throws Exception {
		File ans = null;
		try {
			ans = File.createTempFile(prefix, suffix, tempDir);
		} catch (IOException ioe) {
			throw new Exception(locationString + ":  failed to allocate temporary " + fileReason +
                             " file" + " in directory '" + tempDir.getAbsolutePath() + "'.  " +
                             "Msg='" + ioe.toString() + "'.");
		}
		return ans;
	}
}
