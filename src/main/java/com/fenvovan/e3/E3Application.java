package com.fenvovan.e3;

/**
 * This is the interface that must be implemented by applications that
 * integrate with the ESPublisher platform.
 * 
 */
public interface E3Application
{
    /**
     * Called by the server to indicate to an application that it is no longer
     * in service.
     */
    void destroy();

    /**
     * Processes a request from a client.
     * 
     * @param request the servlet request for the application.
     * @param response the servlet response for the application.
     * 
     * @exception Exception if a failure occurred during the processing of our
     *                      service method.
     */
    void doGet(E3ApplicationRequest request, E3ApplicationResponse response)
        throws Exception;

    /**
     * Processes a request from a client.
     * 
     * @param request the servlet request for the application.
     * @param response the servlet response for the application.
     * 
     * @exception Exception if a failure occurred during the processing of our
     *                      service method.
     */
    void doPost(E3ApplicationRequest request, E3ApplicationResponse response)
        throws Exception;

    /**
     * Called by the server to allow an application to access dynamic
     * configuration data.
     * 
     * @param config our current configuration information.
     * 
     * @exception Exception if we could not correctly process the configuration
     *                      information for use.
     */
    void init(E3ApplicationConfig config)
        throws Exception;
}
