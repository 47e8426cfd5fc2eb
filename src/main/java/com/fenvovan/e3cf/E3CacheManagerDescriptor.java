package com.fenvovan.e3cf;

/**
 * Describes a cache manager
 */
public interface E3CacheManagerDescriptor extends E3ClassDescriptor
{
  /**
   * Retrieves the cache manager's unique ID
   * @return The unique id
   */
  public String getId();

  /**
   * Retrieves the cache manager's parameters
   * @return The parameters
   */
  public E3ParameterMap getParameters();
}
// EOF
