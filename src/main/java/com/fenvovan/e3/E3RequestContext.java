/*
 * Declares the shared services that request handlers, selectors and subprocess pools receive in
 * their init methods. It covers creating request and response objects, evaluators and temporary
 * files, and finding queues, selectors and other configured components. It also covers reading
 * parameters, logging at normal, debug and verbose debug levels, and writing a finished response
 * to the servlet response. Collection getters return Iterators; only getNotifiers and getQueues
 * are typed, so the others need casts on each element.
 */
package com.fenvovan.e3;

import java.io.File;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface E3RequestContext {
	public void addDeferredRequestTask(com.fenvovan.e3.E3Task deferred_task);

	public com.fenvovan.e3.E3Subprocess allocateE3Subprocess(javax.servlet.http.HttpServletRequest req) throws com.fenvovan.e3.E3RequestException;

	public com.fenvovan.e3.E3RequestEvaluator createEvaluator(java.util.Iterator expr_iterator) throws com.fenvovan.e3.E3RequestException;

	public com.fenvovan.e3.E3InternalRequest createRequest();

	public com.fenvovan.e3.E3InternalRequest createRequest(File file);

	public com.fenvovan.e3.E3RequestResponse createResponse();

	/**
	 * Unlike the no-argument form, this overload starts from an existing response and can throw
	 * E3RequestException.
	 */
	public com.fenvovan.e3.E3RequestResponse createResponse(E3RequestResponse res) throws com.fenvovan.e3.E3RequestException;

	public File createTemporaryFile(boolean enforce_maximum_size) throws E3RequestException;

	public void deleteFile(File file);

	public boolean deleteRecursive(File file);

	public E3Queue findQueue(String queue_id);

	public Iterator getAllowedFunctions();

	public Iterator getCacheManagers();

	public File getEpicInstallation();

	public Iterator getInitializers();

	public String getParameter(String name);

	public Iterator getParameterNames();

	public Iterator getQueueManagers();

	public Iterator getRequestHandlers();

	public com.fenvovan.e3.E3RequestSelector getRequestSelector(String selector_id);

	public Iterator getRequestSelectors();

	public ServletConfig getServletConfig();

	public ServletContext getServletContext();

	public String getStackTrace(Throwable exception);

	public Iterator getSubprocessPools();
	
	public Iterator<E3Notifier> getNotifiers();

	public Iterator<com.fenvovan.e3.E3Queue> getQueues();

	public File getTemporaryDirectory();

	public String getTemporaryPrefix();

	public String getTemporarySuffix();

	public com.fenvovan.e3.E3TransactionArchive getTransactionArchive();

	public com.fenvovan.e3.E3Version getVersion();

	/**
	 * Takes a pool id as well as the function key, so the answer can differ from one subprocess
	 * pool to another.
	 */
	public boolean isFunctionAllowed(String function_key, String pool_id);

	public void logDebugMessage(String message);

	public void logDebugMessage(String message, Throwable exception);

	public void logMessage(String message);

	public void logMessage(String message, Throwable exception);

	public void logVerboseDebugMessage(String message);

	public void logVerboseDebugMessage(String message, Throwable exception);

	public boolean patternMatch(String test_value, String pattern_value);

	public File receiveFile(HttpServletRequest req) throws E3RequestException;

	public void restoreZipArchive(File dir, File zip_file) throws com.fenvovan.e3.E3RequestException;

	public void trace(String message);

	/**
	 * Declares no checked exception, so callers get no E3RequestException from sending a response.
	 */
	public void transmitResponse(HttpServletResponse res, E3RequestResponse response);
}
