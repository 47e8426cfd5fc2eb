/*
 * Adds to the request response an XML form, as a DOM subtree or a saved file, plus an error
 * message, a redirect target and a redirect transaction id.
 */
package com.fenvovan.e3;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface E3Response extends E3RequestResponse {
	public Element createSubtree(Document document, Element element);

	public String getErrorMessage();
	public void saveXmlFile(File file) throws Exception;

	String getRedirectTarget();
        long getRedirectTransactionId();
        void setRedirectTransactionId(long xid);
}
