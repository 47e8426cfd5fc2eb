package com.fenvovan.e3;

import java.io.File;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.http.HttpServletResponse;

/**
* The class used to create an object that manages the HTML response information.
* The response may consist of the response body data and a set of response
* headers.  The response headers are name-value pairs.
*
*/
public class Response extends Exception implements com.fenvovan.e3.E3ApplicationResponse {
	private static final long serialVersionUID = -1L;

	/** Codec translation class for the Response object. */
	private class ResponseTranslator implements KeywordCodec.DataTranslator {
		/** {@inheritDoc} */
		public void clearContent() { clearValues(); }

		/** {@inheritDoc} */
		public void decodeTriplet(char typeCode, String key, String value) throws XHtmlErrorPage {
			if (key == null) {
				throw new XHtmlErrorPage("Response.TripDecoder.handleTriplet:  null 'key' parameter.");
			}
			if (value == null) {
				throw new XHtmlErrorPage("Response.TripDecoder.handleTriplet:  null 'value' parameter.");
			}

			switch (typeCode) {
				case '1': { // Response header
					headers.addValue(key, value);
					break;
				}
				case '0': { // Response content field
					if (key.equalsIgnoreCase("locale")) {
						if (value.length() > 0) {
							String lang = "";
							String country = "";
							String variant = "";
							StringTokenizer tok = new StringTokenizer(value, "_");
							if (tok.hasMoreTokens()) { lang = tok.nextToken();    }
							if (tok.hasMoreTokens()) { country = tok.nextToken(); }
							if (tok.hasMoreTokens()) { variant = tok.nextToken(); }
							ourLocale = new Locale(lang, country, variant);
						}
					} else if (key.equalsIgnoreCase("outputFile")) {
						if (value.length() > 0) {
							outputFile = new File(value);
						}
					} else if (key.equalsIgnoreCase("outputCode")) {
						if (value.length() == 0) {
							String msg = "Response.TripDecoder.handleTriplet:  null value for key '" + key + "'.";
							throw new XHtmlErrorPage(msg);
						}
						try { outputCode = Integer.parseInt(value); }
						catch (NumberFormatException nfe) {
							String msg = "Response.java:  non-numeric value '" + value + "' for key='" + key + "'.";
							throw new XHtmlErrorPage(msg);
						}
					} else if (key.equalsIgnoreCase("outputString")) {
						outputString = value;
					} else if (key.equalsIgnoreCase("ourState")) {
						if (value.length() == 0) {
							String msg = "Response.TripDecoder.handleTriplet:  null value for key '" + key + "'.";
							throw new XHtmlErrorPage(msg);
						}
						try { ourState = Integer.parseInt(value); }
						catch (NumberFormatException nfe) {
							String msg = "Response.java:  non-numeric value '" + value + "' for key='" + key + "'.";
							throw new XHtmlErrorPage(msg);
						}
						if (ourState < STATE_MINIMUM || ourState > STATE_MAXIMUM) {
							String msg = "Response.java:  value '" + value + "' for key='" + key +
											" is not within the range '" + STATE_MINIMUM + "" + STATE_MAXIMUM + "'.";
							throw new XHtmlErrorPage(msg);
						}
					} else {
					   String msg = "Response.TripDecoder.handleTriplet:  unrecognized key '" + key + "' for value='" + value + "'.";
						throw new XHtmlErrorPage(msg);
					}
					break;
				}
				default: { // Input type codes
					String msg = "Response.TripDecoder.handleTriplet:  unknown type code '" + typeCode + "'; " +
									 "key='" + key + "' value='" + value + "'.";
					throw new XHtmlErrorPage(msg);
				}
			}
		}
		/** {@inheritDoc} */
		public void encodeContent(Writer writer) throws XHtmlErrorPage {
			if (ourLocale != null)
				{ KeywordCodec.encode(writer, '0', "locale",      ourLocale.toString()); }
			if (outputFile != null)
				{ KeywordCodec.encode(writer, '0', "outputFile",  outputFile.getAbsolutePath()); }
			KeywordCodec.encode(writer,      '0', "outputCode",   Integer.toString(outputCode));
			KeywordCodec.encode(writer,      '0', "outputString", outputString);
			KeywordCodec.encode(writer,      '0', "ourState",     Integer.toString(ourState));

			Enumeration names = headers.getKeys();
			while (names.hasMoreElements()) {
				String nextName = (String) names.nextElement();
				Enumeration values = headers.getValueEnumeration(nextName);
				while (values.hasMoreElements()) {
					KeywordCodec.encode(writer, '1', nextName, (String) values.nextElement());
				}
			}
		}

		/** {@inheritDoc} */
		public int maximumLength() { return 16*1024; }
	}

	/** Object used to format date header values. */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

	/**
	* MultiMap object holding the response headers.  Response headers are stored as key-value
	* pairs; note that this is not a simple hash container as there is may be more than one
	* header with the same key string.
	*/
	protected MultiMap headers = new MultiMap(true);

	/**
	* The locale to use for this response.  If the value is not set (value = null) the server
	* default locale should be used (Locale.getDefault()).
	*/
	protected Locale ourLocale = null;

	/** Integer code representing the output status code. */
	protected int outputCode = HttpServletResponse.SC_OK;

	/** The file holding output page data. */
	protected File outputFile = null;

	/** The string holding the output page data. */
	protected String outputString = null;

	/**
	* The state of the response: 1 initial or error code only, 2 error with message,
	* 3 string page, 4 output file, 5 output file to be deleted, 6 redirect.
	*/
	protected int ourState = STATE_SC;

	/** Constructor; date header values are formatted in GMT. */
	public Response() { dateFormat.setTimeZone(TimeZone.getTimeZone("GMT")); }

	Response(String cdata) throws XHtmlErrorPage {
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		KeywordCodec.loadFromString(cdata, new ResponseTranslator());
	}

	Response(String msg, boolean _ignored_) { super(msg); dateFormat.setTimeZone(TimeZone.getTimeZone("GMT")); }

	/** Constructor wrapping a cause. */
	Response(Throwable th) {
		super(th);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		if (th != null) {
			// Use the cause's stack trace as this exception's own.
			setStackTrace(th.getStackTrace());
		}
	}

	/** Adds a response header with the given name and date-value. */
	public void addDateHeader(String name, long date) {
		if (name == null) { throw new NullPointerException("Null name parameter."); }
		headers.addValue(name, dateFormat.format(new Date(date)));
	}

	/** Adds a response header with the given name and value. */
	public void addHeader(String name, String value) {
		if (name  == null) { throw new NullPointerException("Null name parameter."); }
		if (value == null) { throw new NullPointerException("Null value parameter."); }
		headers.addValue(name, value);
	}

	/** Adds a response header with the given name and integer value. */
	public void addIntHeader(String name, int value) {
		if (name == null) { throw new NullPointerException("Null name parameter."); }
		headers.addValue(name, Integer.toString(value));
	}

	private void clearValues() {
		reset();
		headers.clear();
		ourLocale = null;
	}

	/**
	* Remove the output file from the response object and reset the output
	* page information.
	*/
	public void clearOutputFile() { outputFile = null; reset(); }

	/**
	* Returns a boolean indicating whether the named response header has already been set.
	*/
	public boolean containsHeader(String name) {
		if (name == null) { throw new NullPointerException("Null name parameter."); }
		return headers.containsValue(name);
	}

	/**
	* Return the name of the character set used for the response.  If there is no associated
	* encoding information, the default character set "ISO-8859-1" is returned.
	*/
	public String getCharacterEncoding() {
		String ans = "ISO-8859-1";
		String ctype = headers.getValue("content-type");
		if (ctype == null) { return ans; }
		int startIndex = ctype.indexOf("charset=");
		if (startIndex == -1) { return ans; }
		startIndex += 8;
		if (startIndex == ctype.length()) { return ans; }
		int l = 0;
		while ((startIndex + l) < ctype.length()) {
			if (Character.isWhitespace(ctype.charAt(startIndex + l))) { break; }
			++l;
		}
		if (l == 0) { return ans; }
		else        { return ctype.substring(startIndex, startIndex+l); }
	}

	/** Returns the HTML output code. */
	public int getCode() { return outputCode; }

	/** Returns the output file or null if not set. */
	public java.io.File getFile() { return outputFile; }

	/** Return the list of all response headers. */
	public Enumeration getHeaderNames() { return headers.getKeys(); }

	/**
	* Return a list of all the values for the specified header name.  If the header is
	* not set, the resulting enumeration will contain no objects.
	*/
	public Enumeration getHeaderValues(String key) { return headers.getValueEnumeration(key); }

	/**
	* Return the output locale for the response.
	*/
	public Locale getLocale() {
		if (ourLocale == null) { return Locale.getDefault(); }
		else { return ourLocale; }
	}

	/** Returns the output file or null if not set. */
	public File getOutputFile() { return outputFile; }

	/** Returns the response state value. */
	public int getState() { return ourState; }

	/** Returns the output string or null if not set. */
	public String getString() { return outputString; }

	/**
	* Return boolean indicating if the response holds an output file.
	*/
	public boolean hasFileResult() {
		int state = getState();
		return ((state == STATE_FILE) || (state == STATE_FILE_DELETE));
	}

	/** Return boolean indicating whether the response has a string result. */
	public boolean hasStringResult() { return getState() == STATE_PAGE; }

	/**
	* Reset fields to initial object construction values. If the output file is marked
	* for deletion, the file is deleted if possible. Deletion failures are ignored.
	*/
	public void reset() {
		if (ourState == STATE_FILE_DELETE && outputFile != null) {
			try { outputFile.delete(); } catch (Throwable t) {};
		}
		ourState     = STATE_SC;
		outputCode   = HttpServletResponse.SC_OK;
		outputFile   = null;
		outputString = null;
	}

	/** Return a {@link String} object containing the response value-pairs. */
	public String saveAsString() throws XHtmlErrorPage {
		return KeywordCodec.saveAsString(new ResponseTranslator());
	}

	/**
	* Send an error response to the client using the specified output code.
	* The page will contain the output code information.
	*/
	public void sendError(int code) {
		reset();
		outputCode = code;
		ourState = STATE_SC;
	}

	/**
	* Send an error response to the client using the specified output code and output
	* string.  The output code and output string also re used in the output page.
	*/
	public void sendError(int code, String message) {
		if (message == null) { throw new NullPointerException("Null message parameter."); }
		reset();
		outputCode   = code;
		outputString = message;
		ourState     = STATE_SC_MSG;
	}

	/**
	* Send a redirect request to the client.  This method sets the output string to the
	* redirect URL.
	*/
	public void sendRedirect(String redirectURL) {
		reset();
		outputString = redirectURL;
		ourState     = STATE_REDIRECT;
	}

	/**
	* Set output kength header value. Any previous content-length header value is replaced.
	*/
	public void setContentLength(int n) { setIntHeader("content-length", n); }

	/**
	* Set the return content type.  If the content type has a charset parameter, it is
	* reported by {@link #getCharacterEncoding}.
	*/
	public void setContentType(String type) { setHeader("content-type", type); }

	/**
	* Set the response header with the specified name to the given date-value.  This
	* replaces any previously set hader value.  If the header is not set, it will be
	* created by this method call.
	*/
	public void setDateHeader(String name, long date) {
		if (name == null) { throw new NullPointerException("Null name parameter."); }
		headers.setValue(name, dateFormat.format(new Date(date)));
	}

	/**
	* Set the state of the object to be an error result with the specified message.
	*/
	public void setException(Exception ex) { sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex.getMessage() != null ? ex.getMessage() : ex.toString()); }
	public void setException(Throwable th) { sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, th.toString());    }

	/**
	* Set the response header with the specified name to the given value. This replaces
	* any previously set value. If the header is not set, it will be created by this method
	* call.
	*/
	public void setHeader(String name, String value) {
		if (name == null) {
			throw new NullPointerException("Null name parameter.");
		}
		if (value == null) {
			throw new NullPointerException("Null value parameter.");
		}
		headers.setValue(name, value);
	}

	/**
	* Set the response header with the specified name to the given integer value.
	* This replaces any previously set value.  If the header is not set, it will be
	* created by this method call.
	*/
	public void setIntHeader(String name, int value) {
		if (name == null) { throw new NullPointerException("Null name parameter."); }
		headers.setValue(name, Integer.toString(value));
	}

	/** Set the locale of the response object. */
	public void setLocale(Locale loc) {
		if (loc == null) { throw new NullPointerException("Null loc parameter."); }
		ourLocale = loc;
	}

	/**
	* Set the file holding the output page.  If deleteFile is true, the file
	* is marked for deletion once the response has been used.
	*/
	public void setOutputFile(File target, boolean deleteFile) {
		if (target == null) { throw new NullPointerException("Null target parameter."); }
		reset();
		outputFile = target;
		if (deleteFile) { ourState = STATE_FILE_DELETE; }
		else { ourState = STATE_FILE; }
	}

	/** Set the output page string.
	* @param page string data of the output page.
	*/
	public void setOutputPage(String page) {
		if (page == null) { throw new NullPointerException("Null page parameter."); }
		reset();
		outputString = page;
		ourState     = STATE_PAGE;
	}

	/**
	* Sets the status code for the response.  This method is used to set the return
	* status code when the response is a normal response not resulting from an error
	* or request for redirection.
	*/
	public void setStatus(int code) { outputCode = code; }

	/** Return boolean indicating if the output file should be deleted. */
	public boolean shouldDeleteFile() {
		return (ourState == STATE_FILE_DELETE && outputFile != null);
	}
}
