/*
 * Holds a response being built: a status code with optional message, page text, output file or
 * redirect, plus headers, locale, content type and length. getState reports an int drawn from the
 * STATE_ constants. STATE_MINIMUM and STATE_MAXIMUM mark the two ends of that range, which runs
 * from 1 to 6.
 */
package com.fenvovan.e3;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;

public interface E3RequestResponse {
	/**
	 * STATE_MINIMUM shares its value with STATE_SC, and STATE_MAXIMUM shares its value with
	 * STATE_REDIRECT, so the six states run from 1 to 6 inclusive.
	 */
	public static final int STATE_MINIMUM = 1;

	public static final int STATE_SC = 1;

	public static final int STATE_SC_MSG = 2;

	public static final int STATE_PAGE = 3;

	public static final int STATE_FILE = 4;

	public static final int STATE_FILE_DELETE = 5;

	public static final int STATE_REDIRECT = 6;

	public static final int STATE_MAXIMUM = 6;

	public void addDateHeader(String name, long date);

	public void addHeader(String name, String value);

	public void addIntHeader(String name, int value);

	public boolean containsHeader(String name);

	public String getCharacterEncoding();

	public int getCode();

	public Enumeration getHeaderNames();

	public Enumeration getHeaderValues(String name);

	public Locale getLocale();

	public File getOutputFile();

	public int getState();

	public String getString();

	public boolean hasFileResult();

	public boolean hasStringResult();

	public void reset();

	public void sendError(int status_code);

	public void sendError(int status_code, String message);

	public void sendRedirect(String message);

	public void setContentLength(int length);

	public void setContentType(String type);

	public void setDateHeader(String name, long date);

	public void setHeader(String name, String value);

	public void setIntHeader(String name, int value);

	public void setLocale(Locale loc);

	public void setOutputFile(File output_file, boolean delete_file);

	public void setOutputPage(String page);

	public void setStatus(int new_state);
}
