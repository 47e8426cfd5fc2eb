package com.fenvovan.e3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class BaseRequest
{
    /**
     * These attribute and element names define the request XML format. Changing one breaks reading
     * files written with the old name.
     */
    protected static final String ATTR_NAME  = "name" ;
    protected static final String ATTR_NULL  = "null" ;
    protected static final String ATTR_VALUE = "value" ;
    
    public static final String DATA_AUTH_TYPE          = "authType" ;
    public static final String DATA_CHARACTER_ENCODING = "characterEncoding" ;
    public static final String DATA_CONTEXT_PATH       = "contextPath" ;
    public static final String DATA_PE_DESCRIPTION     = "peDescription" ;
    public static final String DATA_IS_SECURE          = "isSecure" ;
    public static final String DATA_METHOD             = "method" ;
    public static final String DATA_PATH_INFO          = "pathInfo" ;
    public static final String DATA_PATH_TRANSLATED    = "pathTranslated" ;
    public static final String DATA_PROTOCOL           = "protocol" ;
    public static final String DATA_QUERY_STRING       = "queryString" ;
    public static final String DATA_REMOTE_ADDR        = "remoteAddr" ;
    public static final String DATA_REMOTE_HOST        = "remoteHost" ;
    public static final String DATA_REMOTE_USER        = "remoteUser" ;
    public static final String DATA_REQUEST_URI        = "requestURI" ;
    public static final String DATA_SCHEME             = "scheme" ;
    public static final String DATA_SERVER_NAME        = "serverName" ;
    public static final String DATA_SERVER_PORT        = "serverPort" ;
    public static final String DATA_SERVLET_PATH       = "servletPath" ;
    
    public static final String ELEMENT_DATA      = "data" ;
    public static final String ELEMENT_HEADER    = "header" ;
    public static final String ELEMENT_LOCALE    = "locale" ;
    public static final String ELEMENT_PARAMETER = "parameter" ;
    public static final String ELEMENT_REQUEST   = "request" ;
    
    private static final Logger logger = Logger.getLogger(BaseRequest.class);
    
    protected String authType;
    protected String characterEncoding;
    protected String contextPath;
    /**
     * Tried in array order by getDateHeader, and the first format that parses wins.
     * SimpleDateFormat keeps mutable state, so one instance must not run getDateHeader from
     * several threads at once.
     */
    protected DateFormat[] dateFormats =
    {
        new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ZZZ", Locale.US),  // RFC 2616 preferred format
        new SimpleDateFormat("EEEE, dd-MMM-yy HH:mm:ss ZZZ", Locale.US),   // RFC 2616 obsoleted format
        new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US)        // RFC 2616 obsoleted format
    };
    protected String description;
    private MultiMap headers;
    protected boolean isSecure;
    protected String method;
    private List<Locale> locales;
    private MultiMap parameters;
    protected String pathInfo;
    protected String pathTranslated;
    protected String protocol;
    protected String queryString;
    protected String remoteAddr;
    protected String remoteHost;
    protected String remoteUser;
    protected String requestURI;
    protected String scheme;
    protected String serverName;
    protected int    serverPort;
    protected String servletPath;
    
    
    
    // Create an empty BaseRequest object with default attributes.
    
    public BaseRequest()
    {
        authType          = null;
        characterEncoding = null;
        contextPath       = null;
        description       = null;
        headers           = new MultiMap(true);
        isSecure          = false;
        method            = null;
        locales           = new LinkedList<Locale>();
        parameters        = new MultiMap(false);
        pathInfo          = null;
        pathTranslated    = null;
        protocol          = null;
        queryString       = null;
        remoteAddr        = null;
        remoteHost        = null;
        remoteUser        = null;
        requestURI        = null;
        scheme            = null;
        serverName        = null;
        // A port of -1 means none available, and it is also what getServerPort reports before any
        // port is parsed.
        serverPort        = -1;
        servletPath       = null;
    }
    

    
    // Create a BaseRequest object from the supplied configuration element.
    
    public BaseRequest(Element elt_Config)
    {
        this();
        // The supplied element's name is not checked; only its child elements are read.
        parseRequest(elt_Config);
    }
    

    
    // Load the supplied request XML file and create a BaseRequest object 
    // from it.
    
    public BaseRequest(File flRequestXML) throws Exception
    {
        this();
        // Both checks must pass, so a directory or an unreadable path fails here before any
        // parsing.
        if (!(flRequestXML.canRead() && flRequestXML.isFile()))
            throw new Exception("XML request file '" + 
                                flRequestXML.getAbsolutePath() + 
                                "' is not a readable file.");
        
        Element elt_Config = 
            Utility.nonValidatingParseXML(flRequestXML).getDocumentElement();
        if (null == elt_Config)
            throw new Exception("XML request file '" + 
                                flRequestXML.getAbsolutePath() + 
                                "' has null top-level element.");
        
        String strName = elt_Config.getNodeName();
        // The root must be named exactly "request", and any other name is rejected. The Element
        // constructor does not check the root name.
        if (null == strName || !strName.equals(ELEMENT_REQUEST))
            throw new Exception("XML request file '" + 
                                flRequestXML.getAbsolutePath() + 
                                "' has null top-level element name.");
        
        parseRequest(elt_Config);
    }
    

    
    // Add the specified data element to the specified parent element.
    
    private void addDataElement(Document doc_Config,
                                Element  elt_Parent, 
                                String   strName,
                                String   strValue)
    {
        Element elt = doc_Config.createElement(ELEMENT_DATA);
        elt_Parent.appendChild(elt);
        elt.setAttribute(ATTR_NAME, strName);
        // A null field gets a null="yes" marker and no value attribute, so parseNullOrValue can
        // tell it apart from an empty string.
        if (strValue == null)
        {
            elt.setAttribute(ATTR_NULL, "yes");
        }
        else
        {
            elt.setAttribute(ATTR_VALUE, strValue);
        }
    }
    
    

    // Add the specified header to this request object.
    
    protected void addHeader(String strName, String strValue)
    {
        headers.addValue(strName, strValue);
    }
    

    
    // Add the specified locale to the end of this request object's list of 
    // locales.
    
    protected void addLocale(Locale locale)
    {
        // Order matters, because the first locale in the list is the one getLocale returns.
        locales.add(locale);
    }
    

    
    // Add the specified parameter to this request object.
    
    protected void addParameter(String strName, String strValue)
    {
        // Appends a value, so repeated names keep all their values in the order they were added.
        parameters.addValue(strName, strValue);
    }
    

    
    // Create a DOM element tree using the specified document and element 
    // parameters, and add it to the elt parameter or a newly created 
    // root element.
    
    public Element createSubtree(Document doc_Config, Element elt)
    {
        // Create or save the element parameter.
        
        if (elt == null)
        {
            // A newly created root is not attached to doc_Config, so the caller must append the
            // returned element where it belongs.
            elt = doc_Config.createElement(ELEMENT_REQUEST);
        }
        
        // Add the data elements.
        
        Element elt_Data;                // <data> element
        
        // isSecure and serverPort are primitives and cannot be null, so they are written directly
        // without the null marker. A port of -1 is written as "-1" and read back as -1.
        elt_Data = doc_Config.createElement(ELEMENT_DATA);
        elt_Data.setAttribute(ATTR_NAME, DATA_IS_SECURE);
        elt_Data.setAttribute(ATTR_VALUE, isSecure() ? "true" : "false");
        elt.appendChild(elt_Data);
        
        elt_Data = doc_Config.createElement(ELEMENT_DATA);    
        elt_Data.setAttribute(ATTR_NAME, DATA_SERVER_PORT);
        elt_Data.setAttribute(ATTR_VALUE, Integer.toString(getServerPort()));
        elt.appendChild(elt_Data);
        
        addDataElement(doc_Config, elt, DATA_AUTH_TYPE,          
                       getAuthType());
        addDataElement(doc_Config, elt, DATA_CHARACTER_ENCODING, 
                       getCharacterEncoding());
        addDataElement(doc_Config, elt, DATA_CONTEXT_PATH,       
                       getContextPath());
        addDataElement(doc_Config, elt, DATA_PE_DESCRIPTION,     
                       getDescription());
        addDataElement(doc_Config, elt, DATA_METHOD,             
                       getMethod());
        addDataElement(doc_Config, elt, DATA_PATH_INFO,          
                       getPathInfo());
        addDataElement(doc_Config, elt, DATA_PATH_TRANSLATED,    
                       getPathTranslated());
        addDataElement(doc_Config, elt, DATA_PROTOCOL,           
                       getProtocol());
        addDataElement(doc_Config, elt, DATA_QUERY_STRING,       
                       getQueryString());
        addDataElement(doc_Config, elt, DATA_REMOTE_ADDR,        
                       getRemoteAddr());
        addDataElement(doc_Config, elt, DATA_REMOTE_HOST,        
                       getRemoteHost());
        addDataElement(doc_Config, elt, DATA_REMOTE_USER,        
                       getRemoteUser());
        addDataElement(doc_Config, elt, DATA_REQUEST_URI,        
                       getRequestURI());
        addDataElement(doc_Config, elt, DATA_SCHEME,             
                       getScheme());
        addDataElement(doc_Config, elt, DATA_SERVER_NAME,        
                       getServerName());
        addDataElement(doc_Config, elt, DATA_SERVLET_PATH,       
                       getServletPath());
        
        // Add header elements.
        
        Element elt_Header;
        Enumeration enum_Headers = getHeaderNames();
        while (enum_Headers.hasMoreElements())
        {
            String strName = (String)enum_Headers.nextElement();
            // Headers with empty names are skipped because parseHeader ignores them on the way
            // back in.
            if (null == strName || strName.length() == 0)
                continue;
            
            Enumeration enum_Values = getHeaders(strName);
            while (enum_Values.hasMoreElements())
            {
                String strValue = (String)enum_Values.nextElement();
                // Null header values are skipped, since setAttribute needs a string. parseHeader
                // never stores a null header value.
                if (null == strValue)
                    continue;
                
                elt_Header = doc_Config.createElement(ELEMENT_HEADER);
                elt_Header.setAttribute(ATTR_NAME, strName);
                elt_Header.setAttribute(ATTR_VALUE, strValue);
                elt.appendChild(elt_Header);
            }
        }
        
        // Add locale elements.
        
        Element elt_Locale;
        Enumeration enum_Locales = getLocales();
        while (enum_Locales.hasMoreElements())
        {
            Locale locale = (Locale)enum_Locales.nextElement();
            if (null == locale)
                continue;
            
            elt_Locale = doc_Config.createElement(ELEMENT_LOCALE);
            // Locale.toString gives the underscore form, for example "en_US", which parseLocale
            // splits back into its parts.
            elt_Locale.setAttribute(ATTR_NAME, locale.toString());
            elt.appendChild(elt_Locale);
        }
        
        // Add parameter elements.
        
        Element elt_Parameter;
        Enumeration enum_Parameters = getParameterNames();
        while (enum_Parameters.hasMoreElements())
        {
            String strName = (String)enum_Parameters.nextElement();
            if (null == strName || strName.length() == 0)
                continue;
            
            String[] strValues = getParameterValues(strName);
            // Any name returned by getParameterNames is expected to give a non-null array here.
            for (int i = 0; i < strValues.length; i++)
            {
                // Null values are dropped, so they do not survive a save and reload.
                if (null == strValues[i])
                    continue;
                
                elt_Parameter = doc_Config.createElement(ELEMENT_PARAMETER);
                elt_Parameter.setAttribute(ATTR_NAME, strName);
                elt_Parameter.setAttribute(ATTR_VALUE, strValues[i]);
                elt.appendChild(elt_Parameter);
            }
        }
        
        return elt;
    }
    

    
    // Delete all parameters with the specified name from this request 
    // object.
    
    public void deleteParameter(String strName)
    {
        // Removes every value stored under this name, not only the first.
        parameters.remove(strName);
    }
    

    
    // Return the authentication type, or null if none available.

    public String getAuthType()
    {
        return authType;
    }
    
    

    // Return the character encoding used in this request object.

    public String getCharacterEncoding()
    {
        return characterEncoding;
    }
    
    

    // Return the content length, or -1 if not known.

    public int getContentLength()
    {
        // Catching Throwable turns both a missing header and a non-numeric value into -1, so
        // callers never see the NumberFormatException from getIntHeader.
        try { return getIntHeader("content-length"); }
        catch (Throwable t) { return -1; }
    }
    
    

    // Return the content type, or null if none available.

    public String getContentType()
    {
        return getHeader("content-type");
    }
    
    

    // Return the application context path, or null if none available.
    
    public String getContextPath()
    {
        return contextPath;
    }
    

    
    // Return the specified date header as a date value in milliseconds.  A 
    // NullPointerException is thrown if the name parameter is null.  An 
    // IllegalArgumentException is thrown if there is no matching header or 
    // its value matches none of the supported date formats.
    
    public long getDateHeader(String strName)
    {
        if (null == strName)
            throw new NullPointerException(
                "BaseRequest.getDateHeader:  null name parameter.");
        
        String strValue = getHeader(strName);
        
        // A missing header leaves strValue null, so every parse throws and is caught here. That
        // case ends in the IllegalArgumentException below, the same as an unparseable value.
        for (int i = 0; i < dateFormats.length; i++)
        {
            try
            {
                // The first successful parse returns at once, so later formats are tried only
                // after earlier ones fail.
                return dateFormats[i].parse(strValue).getTime();
            }
            catch (Throwable t)
            {
                // try the next format
            }
        }
        
        throw new IllegalArgumentException(
            "BaseRequest.getDateHeader:  couldn't translate '" + 
                strValue + "' value of header '" + strName + "' to a date.");
    }
    
    

    // Return the description, or null if none exists.

    public String getDescription()
    {
        return description;
    }
    
    

    // Return the string value of the specified request header, or null if no 
    // header with that name exists.  If there is more than one header with 
    // the same name the behavior of this method is undefined, though the 
    // first header will ordinarily be returned.  A NullPointerException is 
    // thrown if a null request header name is supplied.

    public String getHeader(String strName) 
    {
        if (null == strName)
            throw new NullPointerException(
                "BaseRequest.getHeader:  null name parameter.");
        // With more than one header of this name, this returns the single value that
        // MultiMap.getValue gives.
        return headers.getValue(strName);
    }
    
    

    // Return an enumeration of all the distinct request header names in this 
    // request object.

    public Enumeration getHeaderNames() 
    {
        return headers.getKeys();
    }
    
    

    /**
     * Return an enumeration of all the header values associated with a 
     * particular header name in this request object.  A 
     * NullPointerException is thrown if a null header name is supplied.
     */

    public Enumeration getHeaders(String strName) 
    {
        if (null == strName)
            throw new NullPointerException(
                "BaseRequest.getHeaders:  null name parameter.");
        return headers.getValueEnumeration(strName);
    }
    
    

    /**
     * Return the integer value of the named request header, or -1 if there 
     * is no such header.  If there is more than one header with the same 
     * name the behavior of this method is undefined, though the first 
     * header will ordinarily be returned.  A NullPointerException is thrown 
     * if a null request header name is supplied.  If the value of the 
     * header cannot be converted to an integer, a NumberFormatException is 
     * thrown.
     */

    public int getIntHeader(String strName) 
    {
        if (null == strName)
            throw new NullPointerException(
                "BaseRequest.getIntHeader:  null name parameter.");
        
        String strValue = headers.getValue(strName);
        if (null == strValue)
            return -1;
        
        try
        {
            // Integer.parseInt does no trimming, so a value such as " 42" or "42 " fails and is
            // reported as a NumberFormatException.
            return Integer.parseInt(strValue);
        }
        catch (Throwable t)
        {
            throw new NumberFormatException(
                "BaseRequest.getIntHeader:  failed to convert '" +
                strValue + "' to integer for header '" + strName + "'.");
        }
    }
    
    

    /**
     * Return the user's preferred locale for this request object, or the 
     * default locale if none has been added.
     */

    public Locale getLocale() 
    {
        // With no locales added, this falls back to the JVM default locale.
        if (locales.isEmpty())
            return Locale.getDefault();
        else
            return locales.get(0);
    }
    
    

    /**
     * Return an enumeration of the locales for this request object.
     */

    public Enumeration getLocales() 
    {
        return new Enumerator(locales.iterator());
    }
    
    

    /**
     * Return the HTTP method, such as GET or POST, or null if none 
     * available.
     */

    public String getMethod() 
    {
        return method;
    }
    
    

    /**
     * Return the specified request parameter, or null if it does not 
     * exist.  A NullPointerException is thrown if a null parameter name is 
     * supplied.  If there is more than one parameter with the same name 
     * the behavior of this method is undefined, though the first parameter 
     * will ordinarily be returned.
     */

    public String getParameter(String strName) 
    {
        if (null == strName)
            throw new NullPointerException(
                "BaseRequest.getParameter:  null name parameter.");
        return parameters.getValue(strName);
    }
    
    

    /**
     * Return an enumeration of the names of the parameters for this 
     * request object.
     */

    public Enumeration getParameterNames() 
    {
        return parameters.getKeys();
    }
    
    

    /**
     * Return an array of all of the values of the specified request 
     * parameter.  A NullPointerException is thrown if a null parameter 
     * name is supplied.
     */

    public String[] getParameterValues(String strName) 
    {
        if (null == strName)
            throw new NullPointerException(
                "BaseRequest.getParameterValues:  null name parameter.");
        return parameters.getValueArray(strName);
    }
    
    

    /**
     * Return the path (relative to getServletPath()) information 
     * associated with this request object, or null if none available.
     */

    public String getPathInfo()
    {
        return pathInfo;
    }
    
    

    /**
     * Return the path translated from the path info associated with this 
     * request object, or null if none available.
     */

    public String getPathTranslated()
    {
        return pathTranslated;
    }
    
    

    /**
     * Return the name and version of the protocol this request object 
     * uses, such as HTTP/1.1, or null if none available.
     */

    public String getProtocol() 
    {
        return protocol;
    }
    
    

    /**
     * Return the query string, starting just after the question mark, 
     * associated with this request object, or null if none available.
     */

    public String getQueryString() 
    {
        return queryString;
    }
    
    

    /**
     * Return the IP address of the client that sent the request, or null 
     * if none available.
     */

    public String getRemoteAddr() 
    {
        return remoteAddr;
    }
    
    

    /**
     * Return the fully qualified host name of the client that sent the 
     * request, or null if none available.
     */

    public String getRemoteHost() 
    {
        return remoteHost;
    }
    
    

    /**
     * Return the name of the user that sent the request, if known; 
     * otherwise, return null.
     */

    public String getRemoteUser()
    {
        return remoteUser;
    }
    
    

    /**
     * Return the Uniform Resource Identifier that identifies the resource 
     * requested by the client to the server, or null if none available.
     */

    public String getRequestURI() 
    {
        return requestURI;
    }
    
    

    /**
     * Return the scheme (such as http) associated with this request 
     * object, or null if none available.
     */

    public String getScheme()
    {
        return scheme;
    }
    
    

    /**
     * Return the server name associated with this request object, or null 
     * if none available.
     */

    public String getServerName() 
    {
        return serverName;
    }
    
    

    /**
     * Return the server port associated with this request object, or -1 
     * if none available.
     */

    public int getServerPort() 
    {
        return serverPort;
    }
    
    

    /**
     * Return the Servlet path (that is, the path to the servlet 
     * processing this request) associated with this request object, or 
     * null if none available.
     */

    public String getServletPath() 
    {
        return servletPath;
    }
    
    

    /**
     * Return true if this request object represents a secure request, or 
     * false otherwise.
     */

    public boolean isSecure() 
    {
        return isSecure;
    }
    
    

    // Parse the supplied <data> element and use its attributes to set the 
    // appropriate fields in this request instance.
    
    private void parseData(Element elt_Data)
    {
        String strName  = elt_Data.getAttribute(ATTR_NAME);
        String strNull  = elt_Data.getAttribute(ATTR_NULL);
        String strValue = elt_Data.getAttribute(ATTR_VALUE);
        
        // An empty name is ignored silently, while an unrecognized name is logged below.
        if (null == strName || strName.length() == 0)
            return;
        else if (strName.equals(DATA_AUTH_TYPE))
            this.authType = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_CHARACTER_ENCODING))
            this.characterEncoding = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_CONTEXT_PATH))
            this.contextPath = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_PE_DESCRIPTION))
            this.description = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_IS_SECURE))
            this.isSecure    = strValue.equalsIgnoreCase("true");
        else if (strName.equals(DATA_METHOD))
            this.method      = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_PATH_INFO))
            this.pathInfo    = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_PATH_TRANSLATED))
            this.pathTranslated = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_PROTOCOL))
            this.protocol    = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_QUERY_STRING))
            this.queryString = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_REMOTE_ADDR))
            this.remoteAddr  = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_REMOTE_HOST))
            this.remoteHost  = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_REMOTE_USER))
            this.remoteUser  = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_REQUEST_URI))
            this.requestURI  = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_SCHEME))
            this.scheme      = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_SERVER_NAME))
            this.serverName  = parseNullOrValue(strNull, strValue);
        else if (strName.equals(DATA_SERVER_PORT))
        {
            // A value that is absent or not an integer resets the port to -1, the same "none
            // available" marker the default constructor sets.
            try { serverPort = Integer.parseInt(strValue); }
            catch (Throwable t) { serverPort = -1; }
        }
        else if (strName.equals(DATA_SERVLET_PATH))
            this.servletPath = parseNullOrValue(strNull, strValue);
        else
            logger.error("Unrecognized name '" + strName + 
                         "' on <data> element.");
    }

    
    
    // Parse the supplied <header> element and use its attributes to set 
    // fields in this request instance.
    
    private void parseHeader(Element elt_Header)
    {
        String strName  = elt_Header.getAttribute(ATTR_NAME);
        String strValue = elt_Header.getAttribute(ATTR_VALUE);
        
        if (null == strName || strName.length() == 0)
            return;
        
        // A parsed header is never null: a missing value is stored as an empty string.
        if (null == strValue)
            strValue = "";
        
        addHeader(strName, strValue);
    }
    
    
    
    // Parse the supplied <locale> element and use its attributes to set
    // fields in this request instance.
    
    private void parseLocale(Element elt_Locale)
    {
        String strName  = elt_Locale.getAttribute(ATTR_NAME);
        
        if (null == strName || strName.length() == 0)
            return;
        
        // Appending two underscores guarantees at least three parts, and the -1 limit keeps
        // trailing empty strings that split would otherwise drop. For example "en_US" becomes
        // "en_US__", which splits to ["en", "US", "", ""], and "en" splits to ["en", "", ""].
        // Parts past the third are ignored.
        String[] strParts = (strName + "__").split("_", -1);
        addLocale(new Locale(strParts[0], strParts[1], strParts[2]));
    }
    
    
    
    // Use the supplied attributes to return a value for one of the <data> 
    // element attributes.
    
    private String parseNullOrValue(String strNull, String strValue)
    {
        // A null attribute of "yes", in any case, wins over any value attribute. This mirrors
        // addDataElement, which writes null="yes" for a null field, so a null reads back as null
        // while an empty string reads back as "".
        if (null != strNull && strNull.equalsIgnoreCase("yes"))
            return null;
        else
            return strValue;
    }
    

    
    // Parse the supplied <parameter> element and use its attributes to set 
    // fields in this request instance.
    
    private void parseParameter(Element elt_Parameter)
    {
        String strName  = elt_Parameter.getAttribute(ATTR_NAME);
        String strValue = elt_Parameter.getAttribute(ATTR_VALUE);
        
        if (null == strName || strName.length() == 0)
            return;
        
        // As with headers, a parsed parameter value is never null.
        if (null == strValue)
            strValue = "";
        
        addParameter(strName, strValue);        
    }
    

    
    // Parse the supplied <request> element and use its attributes to set 
    // fields in this request instance.
    
    private void parseRequest(Element elt_Request)
    {
        String  strName;        // name of current element
        Element elt_Child;      // current child of request element
        Node    nd_Child;       // current node in list of children
        
        // Children are handled in document order. A repeated <data> name overwrites the earlier
        // value, while headers, locales and parameters accumulate, and the first <locale> becomes
        // getLocale(). Unknown or unnamed children are only logged, so parsing never stops on
        // them.
        for (nd_Child = elt_Request.getFirstChild(); nd_Child != null;
             nd_Child = nd_Child.getNextSibling())
        {
            if (nd_Child.getNodeType() != Node.ELEMENT_NODE)
                continue;    // skip whitespace, comments, etc.
            
            elt_Child = (Element)nd_Child;
            
            strName = elt_Child.getNodeName();
            if (null == strName) 
            {
                logger.error("Child element has null name.");
            }
            else if (strName.equals(ELEMENT_DATA))
            {
                parseData(elt_Child);
            }
            else if (strName.equals(ELEMENT_HEADER))
            {
                parseHeader(elt_Child);
            }
            else if (strName.equals(ELEMENT_LOCALE))
            {
                parseLocale(elt_Child);
            }
            else if (strName.equals(ELEMENT_PARAMETER))
            {
                parseParameter(elt_Child);
            }
            else
            {
                logger.error("Child of <request> element has unexpected name '" +
                             strName + "'.");
            }
        }
    }
    
    

    // Save the current state of this object as a request XML file in the 
    // specified file.
    
    public void saveXmlFile(File flRequestXML) throws Exception
    {
        Document doc_Config = Utility.createDocument(ELEMENT_REQUEST);
        Element  elt_Config = doc_Config.getDocumentElement();
        
        // The document root is passed in, so the subtree is built inside the existing <request>
        // element rather than a second root.
        createSubtree(doc_Config, elt_Config);
        
        // An existing file at this path is overwritten.
        FileOutputStream out = new FileOutputStream(flRequestXML);
        OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
        try
        {
            Utility.serializeToXML(doc_Config, writer);
        }
        finally
        {
            // Closing the writer also closes the underlying FileOutputStream, so the stream needs
            // no separate close.
            writer.close();
        }
    }
    
    

    // Set the specified parameter in this request object to the specified 
    // value, replacing any values currently assigned to this parameter.
    
    protected void setParameter(String strName, String strValue)
    {
        // Replaces every existing value for this name, unlike addParameter, which appends another
        // value.
        parameters.setValue(strName, strValue);
    }
    
}
