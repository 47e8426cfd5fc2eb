/*
 * Component identified by getId that is set up from its descriptor and then tests servlet
 * requests; both init and test may throw E3RequestException.
 */
package com.fenvovan.e3;

import com.fenvovan.e3cf.E3RequestSelectorDescriptor;

import javax.servlet.http.HttpServletRequest;

public interface E3RequestSelector extends com.fenvovan.e3.E3DynamicComponent {
	public String getId();

	public void init(E3RequestContext context, com.fenvovan.e3cf.E3RequestSelectorDescriptor descriptor) throws com.fenvovan.e3.E3RequestException;

	public boolean test(HttpServletRequest req) throws E3RequestException;
}
