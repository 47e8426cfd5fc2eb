package com.fenvovan.e3cf;

/**
 * Describes a request selector
 */
public interface E3RequestSelectorDescriptor extends E3ClassDescriptor
{
  /**
   * Retrieves the request selector's unique ID
   * @return The unique id
   */
  public String getId();

  /**
   * Retrieves the request selector's parameters
   * @return The parameters
   */
  public E3ParameterMap getParameters();
}
// EOF
