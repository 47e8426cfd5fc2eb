package com.fenvovan.e3;

import java.util.Enumeration;

import org.apache.log4j.Logger;

/**
 * Defines an object to use to provide configuration information to an
 * application from the Server. This interface is the way that the server makes
 * parameters and things like current security information available to the
 * application.
 * 
 */
public interface E3ApplicationConfig
{
    /**
     * Returns the value of a named initialization parameter from the
     * configuration information for the servlet application, or null if the
     * parameter does not exist.
     * 
     * @param name the name of the initialization parameter whose value we are
     *            to return.
     * 
     * @return the value of the initialization parameter.
     */

    String getInitParameter(String name);

    /**
     * Returns the names of the initialization parameters as an enumeration of
     * String objects, or an empty enumeration if there are no initialization
     * parameters.
     * 
     * @return an Enumeration of String objects containing the names of the
     *         servlet's initialization parameters.
     */

    Enumeration getInitParameterNames();

    /**
     * Adds an intermediate file to the server.
     * 
     * @param path the transaction intermediate directory.
     * @param name the external name of the intermediate.
     * @param contentType the MIME type of the intermediate.
     */
    void addIntermediateFile(String path, String name, String contentType);

    /**
     * Returns a Logger object that an application can use to write to the
     * server's log files. In most cases, it is recommended that you log to an
     * application-specific log file, but in some cases it may be preferrable to
     * write directly to the server log.
     * 
     * @return the server's Logger object.
     */
    Logger getApplicationLogger();

    /**
     * Returns the transaction directory.
     * 
     * @return the transaction directory.
     */
    String getTransactionDir();
}
