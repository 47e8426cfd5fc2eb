package com.fenvovan.e3;

import com.fenvovan.e3cf.E3QueueManagerDescriptor;

import javax.servlet.http.HttpServletRequest;

/**
 * This interface must be implemented by queue managers. A queue manager is
 * simply a component of the server that manages the execution state of one or
 * more associated queues.
 */

public interface E3QueueManager
    extends E3DynamicComponent
{
    /**
     * Initialize the state of the E3 queue manager based on the information
     * present in the specified descriptor. This method is executed by the
     * application server initially, and whenever the configuration changes in
     * non-restart fashion.
     * 
     * @param context the request processing context for this instance.
     * @param descriptor the descriptor corresponding to this queue manager.
     * 
     * @exception E3RequestException if an error occurred during the parsing of
     *                the descriptor object.
     */
    void init(E3RequestContext context, E3QueueManagerDescriptor descriptor)
        throws E3RequestException;

    /**
     * Services the specified request object, returning either the result of
     * processing (successfully or not) or a request that the request be
     * redirected back for another chance at processing.
     * <p>
     * Note that queue managers are under no obligation to service a request
     * that they are passed -- if the request is beyond the capabilities of this
     * application host or queue manager, an E3RequestException may be
     * thrown.
     * 
     * @param request the non-null request object to be serviced.
     * 
     * @return the non-null E3RequestResponse object that should be returned to
     *         the client.
     * 
     * @exception E3RequestException if the request could not be processed.
     */
    E3RequestResponse service(HttpServletRequest request)
        throws E3RequestException;
}
