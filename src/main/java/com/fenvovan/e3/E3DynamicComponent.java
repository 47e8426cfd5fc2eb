package com.fenvovan.e3;

import java.io.PrintWriter;

/**
 * This interface must be implemented by E3 components that may be dynamically
 * created by the administration facilities.
 */
public interface E3DynamicComponent
{   
    /**
     * Destroys this object and removes it from the list of active objects.
     */

    void destroy();

    /**
     * Gets the id of this E3 component.
     * 
     * @return the id given to this E3 component.
     */
    String getId();

    /**
     * Requests that this object report its state.
     * 
     * @param out a PrintWriter to use for reporting.
     */
    void getStatus(PrintWriter out);
}
