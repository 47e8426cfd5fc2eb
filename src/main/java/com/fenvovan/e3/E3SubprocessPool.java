/*
 * Configured pool that hands out E3Subprocess instances: allocate and allocateImmediate obtain
 * one, deallocate takes one back, and each subprocess reaches its pool through getSubprocessPool.
 * init sets the pool up from the request context and a descriptor, and reinitialize rebuilds it.
 * It writes status to a PrintWriter and exposes parameters, wait and busy limits, and an enabled
 * flag.
 */
package com.fenvovan.e3;

import com.fenvovan.e3cf.E3SubprocessPoolDescriptor;

import java.io.File;
import java.io.PrintWriter;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public interface E3SubprocessPool extends E3DynamicComponent {
	public E3Subprocess allocate() throws E3RequestException;

	public E3Subprocess allocateImmediate() throws E3RequestException;

	public void deallocate(E3Subprocess subprocess);

	public boolean getEnabled();

	public String getId();

	public int getMaxBusyInterval();

	public int getMaxSubprocessWait();

	public String getParameter(String name);

	public Iterator getParameters();

	public void getStatus(final PrintWriter out);

	public String getSubprocessEnvironment();

	public void init(E3RequestContext context, com.fenvovan.e3cf.E3SubprocessPoolDescriptor descriptor) throws E3RequestException;

	public void queueFileDeletion(File file);

	public void reinitialize() throws E3RequestException;

	public boolean testRequest(javax.servlet.http.HttpServletRequest req);
}
