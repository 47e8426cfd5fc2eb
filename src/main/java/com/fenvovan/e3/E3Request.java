package com.fenvovan.e3;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This interface must be implemented by all request-mapping components driven
 * by an E3 server.
 * <p>
 * The contents of the data obtained from this request may be derived directly
 * from the underlying HTTP request object, or they may be derived indirectly
 * via generation from other parts of the HTTP transaction.
 * 
 * @see javax.servlet.http.HttpServletRequestWrapper
 */
public interface E3Request
    extends HttpServletRequest
{

    /**
     * Creates the DOM subtree corresponding to this object. The contents of
     * this subtree represents a subset of the state of the object.
     * 
     * @param doc the non-null XML that we are using to build the subtree.
     * @param parent an existing element to store the subtree in, or null.
     * 
     * @return the subtree corresponding to this object.
     */
    Element createSubtree(Document doc, Element parent);

    /**
     * Gets the transaction that was responsible for creating this request
     * object.
     * 
     * @return a non-<code>null</code> <code>Transaction</code> instance.
     */
    E3Transaction getTransaction();

    /**
     * Saves this request object to an XML file.
     * 
     * @param file the file to save to.
     * 
     * @exception Exception if we cannot create a file for the xml content.
     */
    void saveXmlFile(File file)
        throws Exception;
}
