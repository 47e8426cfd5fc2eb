package com.fenvovan.e3cf;

/**
 * Represents a function.  This may either represent a function filter template,
 * an example of an operation, or an example of a subprocess querying an operation.
 */
public interface E3FunctionDescriptor
{
  /**
   * Returns the function type.
   * @return The type.  Will always return a non-empty string.
   */
  public String getType();

  /**
   * Returns the function pattern
   * @return The pattern, or empty string.  Will never return null.
   */
  public String getPattern();
}
// EOF
