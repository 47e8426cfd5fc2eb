package com.fenvovan.e3cf;

/**
 * Base class for most E3CF objects.  Contains a class name.
 */
public interface E3ClassDescriptor
{
  /**
   * Returns the class name.
   * @return The class name.  Will never return null.
   */
  public String getClassName();
}
// EOF
