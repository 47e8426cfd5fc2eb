package com.fenvovan.e3cf;

import java.util.Iterator;

/**
 * Represents a notifier registration
 */
public interface E3NotifierDescriptor
  extends E3ClassDescriptor, E3XMLFragment
{
  /**
   * Retrieves the notifier's unique ID
   * @return The unique id
   */
  public String getId();

  /**
   * Retrieves the notifier's parameters
   * @return The parameters
   */
  public E3ParameterMap getParameters();

  /**
   * Retrieves an iterator over tests.
   * @return The iterator.  Will never return null.  Will at least contain the top-level test.
   */
  public Iterator<E3TestListEntry> getTests();
}
// EOF
