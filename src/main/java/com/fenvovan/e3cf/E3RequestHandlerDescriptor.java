package com.fenvovan.e3cf;

/**
 * Describes a request handler
 */
public interface E3RequestHandlerDescriptor extends E3ClassDescriptor
{
  /**
   * Retrieves the request handler's unique ID
   * @return The unique id
   */
  public String getId();

  /**
   * Retrieves the request handler's parameters
   * @return The parameters
   */
  public E3ParameterMap getParameters();
}
// EOF
