package com.fenvovan.e3;

import com.fenvovan.e3cf.E3InitializerDescriptor;

/**
 * This interface must be implemented by initializers to E3 request processors.
 * 
 */

public interface E3Initializer
    extends E3DynamicComponent
{

    /**
     * Initialize the state of the initializer based on the information present
     * in the specified descriptor.
     * 
     * @param context the request processing context for this instance.
     * @param descriptor the descriptor corresponding to this initializer.
     * 
     * @exception E3RequestException if an error occurred during the parsing of
     *                the descriptor object.
     */
    void init(E3RequestContext context, E3InitializerDescriptor descriptor)
        throws E3RequestException;
}
