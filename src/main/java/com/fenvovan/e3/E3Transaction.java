/*
 * Tracks one request through processing: its request data and servlet request, queue id, priority
 * and sub-priority, and hold flag. It also keeps submit, start, end and transmission times, plus
 * the eventual response or exception. setRequestState and setHold report a boolean result.
 * Listeners added with addStateListener implement changeState, which receives the transaction with
 * its old and new RequestState. setSubprocess attaches the working subprocess and returns an
 * E3Subprocess.
 */
package com.fenvovan.e3;

import javax.servlet.http.HttpServletRequest;

public interface E3Transaction {
	public void addStateListener(E3TransactionStateListener listener);

	public long getEndTime();

	public boolean getHold();

	public HttpServletRequest getHttpRequest();

	public long getId();

	public int getPriority();

	public String getQueueId();

	public E3Request getRequestData();

	public String getRequestParameter(String name);

	public RequestState getRequestState();

	public E3Response getResponseData() throws java.lang.Exception;

	public long getStartTime();

	public long getSubmitTime();

	public int getSubPriority();

	public long getProcessingDuration();

	public long getTransmissionTime();

	public void removeStateListener(E3TransactionStateListener listener);

	public void setAppConfig(E3ApplicationConfig app_config) throws E3RequestError;

	public boolean setHold(boolean hold);

	public void setIndirectResponseData(E3Response response);

	public void setPriority(int priority);

	public void setQueueId(String queue_id);

	public boolean setRequestState(RequestState new_state);

	public void setResponseData(E3Response response) throws E3RequestError;

	public void setResponseException(Throwable exception, int exception_level);

	public void setSubPriority(int sub_priority);

	public E3Subprocess setSubprocess(E3Subprocess subprocess) throws E3RequestException;
}
