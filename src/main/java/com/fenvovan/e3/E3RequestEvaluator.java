/*
 * Single-method test that answers true or false for a servlet request.
 */
package com.fenvovan.e3;

import javax.servlet.http.HttpServletRequest;

public interface E3RequestEvaluator {
	public boolean evaluate(HttpServletRequest req);
}
