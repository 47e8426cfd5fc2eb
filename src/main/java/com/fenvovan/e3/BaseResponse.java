package com.fenvovan.e3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class provides the basic functionality for both application responses
 * and request responses via an abstract base class.
 * 
*/

public abstract class BaseResponse
{
    /**
     * These attribute names are the XML format itself: createSubtree writes them and the parse
     * methods read them, so renaming one breaks reading files already saved.
     */
    protected static final String ATTR_NAME = "name";
    protected static final String ATTR_NULL = "null";
    protected static final String ATTR_VALUE = "value";

    /**
     * Names of the data elements. parseData matches them exactly and logs any other name as
     * unexpected.
     */
    protected static final String DATA_ERROR_MESSAGE = "errorMessage";
    protected static final String DATA_OUTPUT_CODE = "outputCode";
    protected static final String DATA_REDIRECT_TARGET = "redirectTarget";
    protected static final String DATA_STATE = "state";
    protected static final String DATA_REDIRECT_TRANSACTION = "redirectTransaction";

    /**
     * Platform default encoding, taken once at class load from a writer on System.out.
     * getCharacterEncoding falls back to it whenever the content type names no usable charset.
     */
    protected static final String DEFAULT_ENCODING_NAME =
        new java.io.OutputStreamWriter(System.out).getEncoding();

    protected static final String ELEMENT_DATA = "data";
    protected static final String ELEMENT_HEADER = "header";
    protected static final String ELEMENT_LOCALE = "locale";
    protected static final String ELEMENT_RESPONSE = "response";

    /**
     * The logger used by this class.
     */

    private static final Logger logger = Logger.getLogger(BaseResponse.class);

    /**
     * A constant representing an error with no message.
     */

    public static final int STATE_ERROR = 1;

    /**
     * A constant representing an error message.
     */

    public static final int STATE_ERROR_MESSAGE = 2;

    /**
     * A constant representing an external redirect.
     */

    public static final int STATE_REDIRECT = 6;

    /**
     * A constant representing an HTTP status code.
     */

    public static final int STATE_STATUS = 4;

    /**
     * The format used for date header values (GMT).
     */

    private SimpleDateFormat dateFormat = new SimpleDateFormat(
        "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

    /**
     * The text of the error message, valid if state is 'STATE_ERROR_MESSAGE'.
     */

    protected String errorMessage = null;

    /**
     * The headers that are included in this response.
     */

    protected MultiMap headers = new MultiMap(true);

    /**
     * The locale for our response.
     */

    protected Locale ourLocale = Locale.getDefault();

    /**
     * The actual output code returned to the client.
     */

    protected int outputCode = HttpServletResponse.SC_OK;

    /**
     * The target for a redirect, valid if state is 'STATE_REDIRECT'.
     */

    protected String redirectTarget = null;

    /**
     * The state for this response, one of the STATE_* constants.
     */

    protected int state = STATE_STATUS;

    /**
     * The id of a transaction we should service to respond to the request.
     */

    protected long redirectTransaction = -1;

    //----------------
    // Constructors
    //----------------

    /**
     * Create an empty response.
     */

    public BaseResponse()
    {
        // SimpleDateFormat uses the JVM zone by default. Forcing GMT makes header dates print in
        // GMT, e.g. 0 ms formats as "Thu, 01 Jan 1970 00:00:00 GMT".
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Create a response with attributes read from the specified DOM subtree.
     *
     * @param element the DOM subtree containing the specification for this
     *                response.
     */

    public BaseResponse(Element element)
    {
        // Runs first so the GMT zone and the defaults (state STATE_STATUS, code 200, redirect id
        // -1) are in place. Any data element missing from the subtree leaves its field at these
        // defaults.
        this();
        parseResponse(element);
    }

    /**
     * Create a response with attributes read from the specified XML file.
     *
     * @param file the file containing the specification for this response.
     *
     * @throws Exception if the file does not exist or is not correctly constructed.
     */

    public BaseResponse(File file) throws Exception
    {
        // Same defaults as the element constructor, before any parsing is attempted.
        this();

        // Perform a simple sanity check of the specified file.

        if (!file.canRead() || !file.isFile())
        {
            // A missing path or a directory fails here with a message naming the path, rather than
            // as a parser error.
            throw new Exception(
                "XML response file '" + file.getAbsolutePath()
                    + "' is not a readable file.");
        }

        // Try to parse out a DOM doc structure from the file.

        Document doc = Utility.nonValidatingParseXML(file);
        Element rootElement = doc.getDocumentElement();
        if (rootElement == null)
        {
            throw new Exception(
                "XML response file '" + file.getAbsolutePath()
                    + "' has a null root element.");
        }

        String elementName = rootElement.getNodeName();
        if (elementName == null)
        {
            throw new Exception(
                "XML response file '" + file.getAbsolutePath()
                    + "' has a null root element name.");
        }

        // Only a root named "response" is accepted, which is the root saveXmlFile writes.
        if (!elementName.equals(ELEMENT_RESPONSE))
        {
            throw new Exception(
                "XML response file '" + file.getAbsolutePath()
                    + "' has an unexpected root element name '" + elementName
                    + "'.");
        }

        // Now go ahead and process the file.

        parseResponse(rootElement);
	}

    //**********************************************************************
    // Object methods
    //**********************************************************************

    //----------------
    // addDateHeader
    //----------------

    /**
     * Adds a response header with the given name and date-value. The date is
     * specified in terms of milliseconds since the epoch.
     */

    public void addDateHeader(String name, long date)
    {
        // Verify our parameters.

        if (name == null)
        {
            // Null names fail at once instead of being stored in the header map.
            throw new NullPointerException("Null name parameter.");
        }

        // Store the appropriate header.

        headers.addValue(name, dateFormat.format(new Date(date)));
	}

    //----------------
    // addHeader
    //----------------

    /**
     * Adds a response header with the given name and value. Headers added in
     * this way may have multiple values.
     */

    public void addHeader(String name, String value)
    {
        // Verify our parameters.

        if (name == null)
        {
            // Both name and value must be non-null; neither is ever stored as null.
            throw new NullPointerException("Null name parameter.");
        }

        if (value == null)
        {
            throw new NullPointerException("Null value parameter.");
        }

        // Store the appropriate header.

        headers.addValue(name, value);
	}

    //----------------
    // addIntHeader
    //----------------

    /**
     * Adds a response header with the given name and integer value.
     */

    public void addIntHeader(String name, int value)
    {
        // Verify our parameters.

        if (name == null)
        {
            throw new NullPointerException("Null name parameter.");
        }

        // Store the appropriate header.

        headers.addValue(name, Integer.toString(value));
	}

    //----------------
    // containsHeader
    //----------------

    /**
     * Returns a boolean indicating whether the named response header has already
     * been set.
     */

    public boolean containsHeader(String name)
    {
        // Verify our parameters.

        if (name == null)
        {
            throw new NullPointerException("Null name parameter.");
        }

        // Look for the header.

        return headers.containsValue(name);
	}

    //----------------
    // createSubtree
    //----------------

    /**
     * Create a DOM subtree representing this object state.
     *
     * @param doc the client document instance.
     * @param parent [OPTIONAL] an existing DOM subtree in which we should store
     *               a sub-element, else we create our own.
     *
     * @return the created DOM subtree representing this object state.
     */

    public Element createSubtree(Document doc, Element parent)
    {
        // See if we've been given a context to work with or not, and if not
        // just create our response element.

        if (parent == null)
        {
            // Without a parent this element is detached, so the caller must append the returned
            // element to the document.
            parent = doc.createElement(ELEMENT_RESPONSE);
        }

        // Add the error message parameter.

        if (errorMessage == null)
        {
            // A null message is written as null="yes" rather than left out. A missing DOM
            // attribute reads back as "", so without this flag parsing would turn null into "".
            Element element = doc.createElement(ELEMENT_DATA);
            element.setAttribute(ATTR_NAME, DATA_ERROR_MESSAGE);
            element.setAttribute(ATTR_NULL, "yes");
            parent.appendChild(element);
        }
        else
        {
            Element element = doc.createElement(ELEMENT_DATA);
            element.setAttribute(ATTR_NAME, DATA_ERROR_MESSAGE);
            element.setAttribute(ATTR_VALUE, errorMessage);
            parent.appendChild(element);
        }

        // Add the response code
        
        Element element = doc.createElement(ELEMENT_DATA);
        // The output code is always written, as a decimal string.
        element.setAttribute(ATTR_NAME, DATA_OUTPUT_CODE);
        element.setAttribute(ATTR_VALUE, Integer.toString(outputCode));
        parent.appendChild(element);

        // Add the redirect target parameter.

        if (redirectTarget == null)
        {
            element = doc.createElement(ELEMENT_DATA);
            element.setAttribute(ATTR_NAME, DATA_REDIRECT_TARGET);
            element.setAttribute(ATTR_NULL, "yes");
            parent.appendChild(element);
        }
        else
        {
            element = doc.createElement(ELEMENT_DATA);
            element.setAttribute(ATTR_NAME, DATA_REDIRECT_TARGET);
            element.setAttribute(ATTR_VALUE, redirectTarget);
            parent.appendChild(element);
        }

        // Add the state parameter.

        element = doc.createElement(ELEMENT_DATA);
        element.setAttribute(ATTR_NAME, DATA_STATE);
        // The state is written as its numeric constant; parseData turns anything outside the four
        // STATE constants back into STATE_ERROR.
        element.setAttribute(ATTR_VALUE, Integer.toString(state));
        parent.appendChild(element);

        // Finally add the redirect transaction id (if greater than zero).

        if (redirectTransaction > 0L)
        {
            // Only positive ids are written, so a reader of this subtree keeps its default of -1.
            element = doc.createElement(ELEMENT_DATA);
            element.setAttribute(ATTR_NAME, DATA_REDIRECT_TRANSACTION);
            element.setAttribute(ATTR_VALUE, Long.toString(redirectTransaction));
		}

        parent.appendChild(element);

        // Now iterate through the headers storing each of them as child
        // elements.

        for (Enumeration e = getHeaderNames(); e.hasMoreElements(); )
        {
            // Iterate through the headers stored for the current value,
            // storing each one as a new subelement.

            String name = (String) e.nextElement();
            // Each value of a multi-valued header becomes its own header element. parseHeader adds
            // them back one by one, keeping repeats.
            for (Enumeration e2 = getHeaderValues(name);
                 e2.hasMoreElements(); )
            {
                String value = (String) e2.nextElement();
                element = doc.createElement(ELEMENT_HEADER);
                element.setAttribute(ATTR_NAME, name);
                element.setAttribute(ATTR_VALUE, value);
                parent.appendChild(element);
            }
        }

        // Store our locale

        element = doc.createElement(ELEMENT_LOCALE);
        // Locale.toString gives forms like "en_US" or "de__POSIX"; parseLocale splits on "_" to
        // rebuild the locale.
        element.setAttribute(ATTR_NAME, ourLocale.toString());
        parent.appendChild(element);

        return parent;
	}

    //----------------
    // getCharacterEncoding
    //----------------

    /**
     * Returns the name of the character encoding (MIME charset) used for the
     * body sent in this response.
     */

    public String getCharacterEncoding()
    {
        // Get the content type our output might/should have.

        String contentType = headers.getValue("content-type");
        // The lowercase name matches the one setContentType stores.
        if (contentType == null)
        {
            return DEFAULT_ENCODING_NAME;
        }

        // Attempt to find the instance of 'charset=' that might indicate
        // the charset we should use.

        String token = "charset=";
        // The search is case-sensitive and uses the first occurrence, so "Charset=" is not
        // recognised and falls back to the default.
        int index1 = contentType.indexOf(token);
        if (index1 == -1)
        {
            return DEFAULT_ENCODING_NAME;
        }

        // See if we have enough space to have a non-whitespace character after
        // the character set token.

        index1 += token.length();
        // The content type ends right after "charset=".
        if (index1 == contentType.length())
        {
            return DEFAULT_ENCODING_NAME;
        }

        // Scan for any non-whitespace character afterwards.

        int count = 0;
        // Only whitespace or the end of the string ends the value; a quote or ';' does not.
        // Example: "text/html; charset=UTF-8" puts index1 at 19 and count at 5, giving "UTF-8".
        while (true)
        {
            if (index1+count < contentType.length()
                && !Character.isWhitespace(contentType.charAt(index1+count)))
            {
                count++;
                continue;
            }
            break;
        }

        // Did we find any non-whitespace characters? If not, return the
        // default encoding.

        if (count == 0)
        {
            // Whitespace directly after "charset=" counts as no charset.
            return DEFAULT_ENCODING_NAME;
        }

        // Return the substring in the content type .

        return contentType.substring(index1, index1+count);
	}

    //----------------
    // getCode
    //----------------

    /**
     * Gets the actual integer code returned from the HTTP output method.
     */

    public int getCode()
    {
        return outputCode;
	}

    //----------------
    // getErrorMessage
    //----------------

    /**
     * Gets the error message associated with this response.
     */

    public String getErrorMessage()
    {
        return errorMessage;
	}

    //----------------
    // getHeaders
    //----------------

    /**
     * Gets the headers associated with this response.
     */

    public MultiMap getHeaders()
    {
        return headers;
	}

    //----------------
    // getHeaderNames
    //----------------

    /**
     * Gets the names of the headers associated with this reponse. An
     * enumeration of java.lang.String objects is returned. Duplicate
     * names are not returned.
     */

    public Enumeration getHeaderNames()
    {
        return headers.getKeys();
	}

    //----------------
    // getHeaderValues
    //----------------

    /**
     * Gets the values for the indicated header name. An enumeration of
     * java.lang.String objects is returned.
     */

    public Enumeration getHeaderValues(String name)
    {
        return headers.getValueEnumeration(name);
	}

    //----------------
    // getLocale
    //----------------

    /**
     * Returns the locale assigned to the response.
     */

    public Locale getLocale()
    {
        // setLocale rejects null, so this fallback only matters if a subclass sets ourLocale to
        // null directly.
        if (ourLocale == null)
        {
            return Locale.getDefault();
        }

        return ourLocale;
	}

    //----------------
	// getRedirectTransactionId
    //----------------

	/**
	 * Gets the id of the transaction that should service this response for
	 * redirection, or <code>-1</code> if none has been defined.
	 */

	public long getRedirectTransactionId()
	{
		return redirectTransaction;
	}

    //----------------
    // getRedirectTarget
    //----------------

    /**
     * Gets the redirection target for this request.
     */

    public String getRedirectTarget()
    {
        return redirectTarget;
	}

    //----------------
    // getState
    //----------------

    /**
     * Gets the state for this response, which will be one of the state
     * codes defined for this object.
     */

    public int getState()
    {
        return state;
	}

    //----------------
    // parseData
    //----------------

    /**
     * Parse a subelement representing the state of our object.
     *
     * @param element the DOM element containing our state.
     */

    private void parseData(Element element)
    {
        // Process the name or some attribute thereof.

        String name = element.getAttribute(ATTR_NAME);
        // DOM getAttribute returns "" for a missing attribute, so a missing null or value
        // attribute arrives here as "".
        String nullAttr = element.getAttribute(ATTR_NULL);
        String valueAttr = element.getAttribute(ATTR_VALUE);

        // Data elements without a name are skipped without a log entry.
        if (name == null || name.length() == 0)
        {
            return;   // Silently ignore this
        }

        if (name.equals(DATA_ERROR_MESSAGE))
        {
            errorMessage = parseNullOrValue(nullAttr, valueAttr);
        }
        else if (name.equals(DATA_OUTPUT_CODE))
        {
            try
            {
                // An empty or missing value fails parseInt too, so it resets the code to 200.
                outputCode = Integer.parseInt(valueAttr);
            }
            catch (Throwable t)
            {
                logger.error("Non-integer value for 'outputCode' value.");
                outputCode = HttpServletResponse.SC_OK;
            }
        }
        else if (name.equals(DATA_REDIRECT_TARGET))
        {
            redirectTarget = parseNullOrValue(nullAttr, valueAttr);
        }
        else if (name.equals(DATA_STATE))
        {
            try
            {
                // A parse failure sets STATE_ERROR and then passes the check below. Any number
                // other than 1, 2, 4 or 6, e.g. 3 or 5, is also forced to STATE_ERROR.
                state = Integer.parseInt(valueAttr);
            }
            catch (Throwable t)
            {
                logger.error("Non-integer value for 'state' value.");
                state = STATE_ERROR;
            }

            // Make sure the value is something we recognize.

            switch (state)
            {
                case STATE_ERROR:
                case STATE_ERROR_MESSAGE:
                case STATE_REDIRECT:
                case STATE_STATUS:
                    break;

                default:

                    logger.error("Invalid value '" + state
                        + "' for state code.");
                    state = STATE_ERROR;
                    break;
            }
        }

		else if (name.equals(DATA_REDIRECT_TRANSACTION))
		{
			try
			{
				// On failure the id keeps its previous value, -1 unless an earlier element set it.
				redirectTransaction = Long.parseLong(valueAttr);
			}
			catch (Throwable t)
			{
				logger.error("Non-integer value for '" + valueAttr
				    + "' value.");
			}
		}
		
        else
        {
            // Unknown names are logged and parsing carries on with the next element.
            logger.error("Unexpected data element name '" + name
                + "'.");
        }
    }

    //----------------
    // parseHeader
    //----------------

    /**
     * Parse a subelement representing a header of our object.
     *
     * @param element the DOM element containing the header.
     */

    private void parseHeader(Element element)
    {
        // Process the name or some attribute thereof.

        String name = element.getAttribute(ATTR_NAME);
        String value = element.getAttribute(ATTR_VALUE);

        if (name == null || name.length() == 0)
        {
            return;   // Silently ignore this
        }

        // Goes through addHeader, so repeated header elements add values rather than replace them.
        // A missing value arrives as "", which addHeader accepts.
        addHeader(name, value);
    }

    //----------------
    // parseLocale
    //----------------

    /**
     * Parse a subelement representing the locale of our object.
     *
     * @param element the DOM element containing the locale.
     */

    private void parseLocale(Element element)
    {
        // Process the name or some attribute thereof.

        String name = element.getAttribute(ATTR_NAME);

        if (name == null || name.length() == 0)
        {
            return;   // Silently ignore this
        }

        // Appending "__" and splitting with limit -1 guarantees at least three parts. "en" gives
        // ["en","",""] and "en_US" gives ["en","US","",""]. Parts after the third are dropped, so
        // a variant containing '_' is cut at its first underscore.
        String[] parts = (name + "__").split("_", -1);
        ourLocale = new Locale(parts[0], parts[1], parts[2]);
    }

    //-------------------
    // parseNullOrValue
    //-------------------

    /**
     * Parse a 'null' attribute or a 'value' attribute to determine whether they
     * 'cancel' each other out or not.
     *
     * @param nullAttr the value of the 'null' attribute.
     * @param valueAttr the value of the 'value' attribute.
     *
     * @return null if the 'null' attribute flags this value as null, else the
     *         value of the 'value' attribute itself.
     */

    private String parseNullOrValue(String nullAttr, String valueAttr)
    {
        // Case out different conditions based on whether we have a non-null
        // 'null' attribute or not.

        if (nullAttr != null && nullAttr.equalsIgnoreCase("yes"))
        {
            // A null flag of "yes", in any case, wins over any value attribute. Any other flag
            // text means the value attribute is used, which may be "".
            return null;
        }

        return valueAttr;
    }

    //----------------
    // parseResponse
    //----------------

    /**
     * Parse a subtree representing the state of our object.
     *
     * @param element the DOM element containing our state.
     */

    private void parseResponse(Element element)
    {
        // Children are read in document order. A later data element with the same name overwrites
        // an earlier one, while header elements add up.
        for (Node child = element.getFirstChild(); child != null;
             child = child.getNextSibling())
        {
            // Skip all non-element subtrees silently.

            if (child.getNodeType() != Node.ELEMENT_NODE)
            {
                // Text, whitespace and comment nodes between elements are skipped.
                continue;
            }
            Element childElement = (Element) child;

            // Pull out the next node name.

            String nodeName = child.getNodeName();
            if (nodeName == null)
            {
                logger.error("Null child element name.");
            }

            // Process elements based on their name value.

            else if (nodeName.equals(ELEMENT_DATA))
            {
                parseData(childElement);
            }

            else if (nodeName.equals(ELEMENT_HEADER))
            {
                parseHeader(childElement);
            }

            else if (nodeName.equals(ELEMENT_LOCALE))
            {
                parseLocale(childElement);
            }

            else
            {
                logger.error("Unexpected child element '" + nodeName
                    + "'.");
            }
        }
    }

    //----------------
    // reset
    //----------------

    /**
     * Resets the response's headers, error message, locale, output code,
     * redirect target and state.
     */

    public void reset()
    {
        // redirectTransaction is left as it is. errorMessage becomes "" rather than null, so
        // createSubtree writes value="" for it.
        headers.clear();
        errorMessage = "";
        ourLocale = Locale.getDefault();
        outputCode = HttpServletResponse.SC_OK;
        redirectTarget = null;
        state = STATE_STATUS;
    }

    //----------------
	// saveXmlFile
    //----------------

	/**
	 * Saves our state to a file in XML.
	 *
	 * @param file the file to save.
	 *
	 * @throws Exception if we are unable to create an XML subtree of our
	 *                   state.
	 */

	public void saveXmlFile(File file)  throws Exception
	{
		// Create the destination.

		 org.w3c.dom.Document doc =
			 Utility.createDocument(BaseResponse.ELEMENT_RESPONSE);
		// The subtree is built into the document's own root, so the file's root is "response", as
		// the File constructor expects.
		createSubtree(doc, doc.getDocumentElement());
		// The file is always written as UTF-8, whatever the platform default is.
		OutputStreamWriter output = new OutputStreamWriter(
			new FileOutputStream(file), "UTF-8");
		try
		{
			Utility.serializeToXML(doc, output);
		}
		finally
		{
			// The writer is closed even when serialisation throws, releasing the file handle.
			output.close();
		}

		// We're done

		logger.debug("Saved response to '" + file.getAbsolutePath() + "'.");
	}

	//----------------
    // sendError
    //----------------

    /**
     * Sets an error status code for the client, using the specified status
     * code.
     */

    public void sendError(int sc)
    {
        // Only the code and state change; any earlier error message or redirect target stays in
        // place.
        outputCode = sc;
        state = STATE_ERROR;
    }

    //----------------
    // sendError
    //----------------

    /**
     * Sets an error status code for the client, using the specified status
     * code and the given message.
     */

    public void sendError(int sc, String msg)
    {
        // The message is stored as given, including null.
        outputCode = sc;
        errorMessage = msg;
        state = STATE_ERROR_MESSAGE;
    }

    //----------------
    // sendRedirect
    //----------------

    /**
     * Redirects the client to the specified location.
     */

    public void sendRedirect(String location)
    {
        // The output code is left unchanged.
        redirectTarget = location;
        state = STATE_REDIRECT;
	}

	//----------------
	// setRedirectTransactionId
	//----------------

	/**
	 * Sets the identifier of a transaction that should service this response
	 * to be used by the client for redirection purposes.
	 *
	 * @param redirectTransaction the identifier of the redirection
	 *                            transaction.
	 */

	public void setRedirectTransactionId(long redirectTransaction)
	{
		this.redirectTransaction = redirectTransaction;
	}

    //----------------
    // setContentLength
    //----------------

    /**
     * Sets the length of the content body in the response via the
     * Content-Length header.
     */

    public void setContentLength(int len)
    {
        // Stored with set, so it replaces any earlier Content-Length.
        setIntHeader("content-length", len);
    }

    //----------------
    // setContentType
    //----------------

    /**
     * Sets the content type of the response being sent to the client. The
     * given content type may include a character encoding specification, for
     * example, text/html;charset=UTF-8.
     */

    public void setContentType(String type)
    {
        // getCharacterEncoding reads this same header, so a charset given here becomes the
        // reported encoding.
        setHeader("content-type", type);
    }

    //----------------
    // setDateHeader
    //----------------

    /**
     * Sets a response header with the given name and date-value. The date is
     * specified in terms of milliseconds since the epoch. If the header had
     * already been set, the new value overwrites the previous one.
     */

    public void setDateHeader(String name, long date)
    {
        // Verify our parameters.

        if (name == null)
        {
            throw new NullPointerException("Null name parameter.");
        }

        // Store the appropriate header.

        headers.setValue(name, dateFormat.format(new Date(date)));
	}

    //----------------
    // setHeader
    //----------------

    /**
     * Sets a response header with the given name and value. If the header had
     * already been set, the new value overwrites the previous one.
     */

    public void setHeader(String name, String value)
    {
        // Verify our parameters.

        if (name == null)
        {
            throw new NullPointerException("Null name parameter.");
        }

        if (value == null)
        {
            throw new NullPointerException("Null value parameter.");
        }

        // Store the appropriate header.

        headers.setValue(name, value);
	}


    //----------------
    // setIntHeader
    //----------------

    /**
     * Sets a response header with the given name and value. If the header had
     * already been set, the new value overwrites the previous one.
     */

    public void setIntHeader(String name, int value)
    {
        // Verify our parameters.

        if (name == null)
        {
            throw new NullPointerException("Null name parameter.");
        }

        // Store the appropriate header.

        headers.setValue(name, Integer.toString(value));
	}

    //----------------
    // setLocale
    //----------------

    /**
     * Sets the locale of the response.
     */

    public void setLocale(Locale loc)
    {
        if (loc == null)
        {
            throw new NullPointerException("Null loc parameter.");
        }

        ourLocale = loc;
    }

    //----------------
    // setStatus
    //----------------

    /**
     * Sets the status code for this response.
     */

    public void setStatus(int sc)
    {
        // Returns to STATE_STATUS but leaves errorMessage and redirectTarget as they are.
        outputCode = sc;
        state = STATE_STATUS;
	}
}
