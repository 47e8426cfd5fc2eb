package com.fenvovan.e3cf;

/**
 * Describes an initializer
 */
public interface E3InitializerDescriptor extends E3ClassDescriptor
{
  /**
   * Retrieves the initializer's unique ID
   * @return The unique id
   */
  public String getId();

  /**
   * Retrieves the initializer's parameters
   * @return The parameters
   */
  public E3ParameterMap getParameters();

  /**
   * Returns whether this can be deferred.
   * @return True if this can be deferred.
   */
  public boolean canDefer();
}
// EOF
