/*
 * Pluggable component that is initialized with the shared request context and its descriptor, then
 * turns a servlet request into an E3RequestResponse or throws E3RequestException.
 */
package com.fenvovan.e3;

import com.fenvovan.e3cf.E3RequestHandlerDescriptor;

import javax.servlet.http.HttpServletRequest;

public interface E3RequestHandler extends com.fenvovan.e3.E3DynamicComponent {
	public static final int CONTINUE = 0;

	public static final int STOP = 1;

	public void init(E3RequestContext context, com.fenvovan.e3cf.E3RequestHandlerDescriptor descriptor);

	public com.fenvovan.e3.E3RequestResponse service(HttpServletRequest req) throws E3RequestException;
}
