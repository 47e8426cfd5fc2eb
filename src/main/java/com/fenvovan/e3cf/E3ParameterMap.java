package com.fenvovan.e3cf;

import java.util.Iterator;

/**
 * Represents a map from parameter name to value.
 */
public interface E3ParameterMap
{
  /**
   * Retrieves an iterator over all parameter names in the map.
   * Each element will be a String and contain the parameter name.
   * @return The iterator.  Will never return null.
   */
  public Iterator getNames();

  /**
   * Returns the parameter value associated with the given parameter.
   * If no such parameter exists, the empty string will be returned, not null.
   * @param name The parameter name.
   * @return The parameter value.  Will never return null.
   */
  public String getValue(String name);
}
// EOF
