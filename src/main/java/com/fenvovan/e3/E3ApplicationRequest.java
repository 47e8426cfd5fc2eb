package com.fenvovan.e3;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Defines an object to provide client application request information to a
 * servlet. The servlet container creates an ServletRequest object and passes
 * it as an argument to the servlet's service method.
 * <p>
 * An HttpServletRequest object provides request information for HTTP servlets.
 * The servlet container creates an HttpServletRequest object and passes it as
 * an argument to the servlet's service methods (doGet, doPost, etc).
 * <p>
 * This interface is intended to facilitate migration between environments and
 * explicly does not add additional functionality to calls. This should only
 * allow us to use the environment as if we were taking to a servlet container
 * without implementing one.
 * 
 */
public interface E3ApplicationRequest
{
    /**
     * Returns the configuration of the application that is handling the
     * request.
     * 
     * @return the E3ApplicationConfig associated with the application.
     */
    E3ApplicationConfig getApplicationConfig();

    /**
     * Returns the name of the authentication scheme used to protect the
     * servlet.
     * 
     * @return a String containing the name of the authentication scheme, or
     *         null if the request was not authenticated.
     */
    String getAuthType();

    /**
     * Returns the name of the character encoding used in the body of this
     * request. This method returns null if the request does not specify a
     * character encoding.
     * 
     * @return a String containing the name of the character encoding, or null
     *         if the request does not specify a character encoding.
     */
    String getCharacterEncoding();

    /**
     * Returns the length of the request body and also makes the input stream
     * available. This method returns -1 if the content length is not known.
     * 
     * @return an integer containing the length of the request body or -1 if the
     *         length is not known.
     */
    int getContentLength();

    /**
     * Returns the MIME type of the body of the request, or null if the type is
     * not known.
     * 
     * @return a String containing the MIME type of the request, or null if the
     *         type is not known.
     */
    String getContentType();

    /**
     * Returns the portion of the request URI that indicates the application
     * context of the request.
     * 
     * @return the portion of this request's URI that indicates the context base
     *         path.
     */
    String getContextPath();

    /**
     * Returns the value of the specified request header as a long value that
     * represents a Date object. Use this method with headers that contain dates
     * such as If-Modified-Since.
     * 
     * <p>
     * The date is returned as the number of milliseconds since January 1, 1970
     * GMT. The header name is case insensitive.
     * 
     * <p>
     * If the request did not have a header of the specified name, this method
     * returns -1. If the header cannot be converted to a date, the method
     * throws an IllegalArgumentException.
     * 
     * @param name a String specifying the name of the header.
     * 
     * @return a long value representing the date specified in the header
     *         expressed as the number of milliseconds since January 1, 1970
     *         GMT, or -1 if the named header was not included with the request.
     */
    long getDateHeader(String name);

    /**
     * Returns the value of the specified request header as a String. If the
     * request did not include a header of the specified name, this method
     * returns null. The header name is case insensitive. You can use this
     * method with any request header.
     * 
     * @param name a string specifying the header name.
     * 
     * @return a String containing the value of the requested header, or null if
     *         the request does not have a header of that name.
     */
    String getHeader(String name);

    /**
     * Returns an enumeration of all the header names this request contains. If
     * the request has no headers, this method returns an empty enumeration.
     * 
     * <p>
     * Some servlet containers do not allow servlets to access headers using
     * this method, in which case this method returns null.
     * 
     * @return an Enumeration of all the header names.
     */
    Enumeration getHeaderNames();

    /**
     * Returns all the values of the specified request header as an Enumeration
     * of String objects.
     * 
     * <p>
     * Some headers, such as Accept-Language can be sent by clients as several
     * headers each with a different value rather than sending the header as a
     * comma separated list.
     * 
     * <p>
     * If the request did not include any headers of the specified name, this
     * method returns an empty Enumeration. The header name is case insensitive.
     * You can use this method with any request header.
     * 
     * @param name a String specifying the header name.
     * 
     * @return an Enumeration containing the values of the requested header, or
     *         null if the request does not have any headers of that name.
     */
    Enumeration getHeaders(String name);

    /**
     * Returns the value of the specified request header as an integer. If the
     * request does not have a header of the specified name, this method returns
     * -1. If the header cannot be converted to an integer, this method throws a
     * NumberFormatException.
     * 
     * <p>
     * The header name is case insensitive.
     * 
     * @param name a String specifying the name of a request header.
     * 
     * @return an integer expressing the value of the request header or -1 if
     *         the request doesn't have a header of this name.
     */
    int getIntHeader(String name);

    /**
     * Retrieves the file handle for the file for the current transaction
     * containing the input data to the application.
     * 
     * @return a file handle to the application input file.
     */
    File getInputFile();

    /**
     * Returns the preferred Locale that the client will accept content in,
     * based on the Accept-Language header. If the client request doesn't
     * provide an Accept-Language header, this method returns the default locale
     * for the server.
     * 
     * @return the preferred Locale for the client.
     */
    Locale getLocale();

    /**
     * Returns an Enumeration of Locale objects indicating, in decreasing order
     * starting with the preferred locale, the locales that are acceptable to
     * the client based on the Accept-Language header. If the client request
     * doesn't provide an Accept-Language header, this method returns an
     * Enumeration containing one Locale, the default locale for the server.
     * 
     * @return an Enumeration of preferred Locale objects for the client.
     */
    Enumeration getLocales();

    /**
     * Returns the name of the HTTP method with which this request was made, for
     * example, GET, POST, or PUT.
     * 
     * @return a String specifying the name of the method with which this
     *         request was made.
     */
    String getMethod();

    /**
     * Returns the value of a request parameter as a String, or null if the
     * parameter does not exist.
     * 
     * @param name the name of the parameter whose value we are to return.
     * 
     * @return a String representing the single value of the parameter.
     */
    String getParameter(String name);

    /**
     * Returns an enumeration of String objects containing the names of the
     * parameters contained in this request. If the request has no parameters,
     * the method returns an empty enumeration.
     * 
     * @return an Enumeration of String objects, each String containing the name
     *         of a request parameter; or an empty Enumeration if the request
     *         has no parameters.
     */
    Enumeration getParameterNames();

    /**
     * Returns an array of String objects containing all of the values the given
     * request parameter has, or null if the parameter does not exist.
     * 
     * <p>
     * If the parameter has a single value, the array has a length of 1.
     * 
     * @param name a String containing the name of the parameter whose value we
     *            are to return.
     * 
     * @return an array of String objects containing the parameter's values.
     */
    String[] getParameterValues(String name);

    /**
     * Returns any extra path information associated with the URL the client
     * sent when it made this request. The extra path information follows the
     * servlet path but precedes the query string and will start with a "/"
     * character.
     * 
     * <p>
     * This method returns null if there was no extra path information.
     * 
     * <p>
     * Same as the value of the CGI variable PATH_INFO.
     * 
     * @return the extra path information associated with this request, or null
     *         if there is none.
     */
    String getPathInfo();

    /**
     * Returns any extra path information after the servlet name but before the
     * query string, and translates it to a real path.
     * 
     * <p>
     * If the URL does not have any extra path information, this method returns
     * null.
     * 
     * <p>
     * Same as the value of the CGI variable PATH_TRANSLATED.
     * 
     * @return a String specifying the real path, or null if the URL does not
     *         have any extra path information.
     */
    String getPathTranslated();

    /**
     * Returns the name and version of the protocol the request uses in the form
     * protocol/majorVersion.minorVersion, for example, HTTP/1.1.
     * 
     * @return a String containing the protocol name and version number.
     */
    String getProtocol();

    /**
     * Returns the query string, if any, associated with this request.
     * 
     * @return a String containing the query string or null if the URL contains
     *         no query string.
     */
    String getQueryString();

    /**
     * Returns the Internet Protocol (IP) address of the client or last proxy
     * that sent the request.
     * 
     * <p>
     * This is the same as the value of the CGI variable REMOTE_ADDR.
     * 
     * @return a String containing the IP address of the client that sent the
     *         request.
     */
    String getRemoteAddr();

    /**
     * Returns the fully qualified name of the client or the last proxy that
     * sent the request. If the engine cannot or chooses not to resolve the
     * hostname (to improve performance), this method returns the dotted-string
     * form of the IP address.
     * 
     * <p>
     * Same as the value of the CGI variable REMOTE_HOST.
     * 
     * @return a String containing the fully qualified name of the client, or
     *         the IP address of the client, or the IP address of the last proxy.
     */
    String getRemoteHost();

    /**
     * Returns the login of the user making this request, if the user has been
     * authenticated, or null if the user has not been authenticated.
     * 
     * <p>
     * Whether the user name is sent with each subsequent request depends on the
     * browser and type of authentication. Same as the value of the CGI variable
     * REMOTE_USER.
     * 
     * @return a String specifying the login of the user making this request, or
     *         null if the user login is not known.
     */
    String getRemoteUser();

    /**
     * Returns the part of this request's URL from the protocol name up to the
     * query string in the first line of the HTTP request.
     * 
     * @return a String containing the part of the URL from the protocol name up
     *         to the query string.
     */
    String getRequestURI();

    /**
     * Returns the part of this request's URL that calls the servlet. This path
     * starts with a "/" character and includes either the servlet name or a
     * path to the servlet, but does not include any extra path information or a
     * query string.
     * 
     * <p>
     * Same as the value of the CGI variable SCRIPT_NAME.
     * 
     * @return a String containing the name or path of the servlet being called,
     *         as specified in the request URL.
     */
    String getServletPath();

    /**
     * Returns the host name of the server that received the request.
     * 
     * <p>
     * Same as the value of the CGI variable SERVER_NAME.
     * 
     * @return a String containing the name of the server to which the request
     *         was sent.
     */
    String getServerName();

    /**
     * Returns the port number on which this request was received.
     * 
     * <p>
     * Same as the value of the CGI variable SERVER_PORT.
     * 
     * @return an integer specifying the port number.
     */
    int getServerPort();

    /**
     * Returns the scheme of the URL used in this request, for example "http",
     * "https", or "ftp".
     * 
     * @return a String containing the name of the scheme used to make this
     *         request.
     */
    String getScheme();

    /**
     * Returns a boolean indicating whether this request was made using a secure
     * channel, such as HTTPS.
     * 
     * @return a boolean indicating if the request was made using a secure
     *         channel.
     */
    boolean isSecure();

}
