package com.fenvovan.e3;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface for internal E3Requests. This allows generic access to the
 * additional parameters that may be added by an interceptor ReqMapper such as
 * Storeshape.
 * 
 */
public interface E3InternalRequest
    extends HttpServletRequest
{
    /**
     * Lets a mapper add a header on top of those the client sent.
     */
    void addHeader(String name, String value);

    /**
     * Lets a mapper add a query parameter to the request.
     */
    void addQueryParameter(String name, String value);
}
