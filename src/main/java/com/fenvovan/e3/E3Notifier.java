package com.fenvovan.e3;

import com.fenvovan.e3cf.E3NotifierDescriptor;

/**
 * This interface must be implemented by notifiers, which are elements of the
 * E3 component framework that are capable of responding to changes in
 * application server state, such as the generation of a particular E3 event.
 */
public interface E3Notifier
    extends E3DynamicComponent, E3TransactionStateListener
{

    /**
     * Initialize the state of the notifier based on the information present in
     * the specified descriptor.
     * 
     * @param context the request processing context.
     * @param descriptor the descriptor corresponding to this notifier.
     * 
     * @exception E3RequestException if an error occurred during the parsing of
     *                the descriptor object.
     */
    void init(E3RequestContext context, E3NotifierDescriptor descriptor)
        throws E3RequestException;
}
