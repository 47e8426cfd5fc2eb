package com.fenvovan.e3cf;

import java.util.Iterator;

/**
 * Describes a queue manager
 */
public interface E3QueueManagerDescriptor extends E3ClassDescriptor
{
  /**
   * Retrieves the queue manager's unique ID
   * @return The unique id
   */
  public String getId();

  /**
   * Retrieves an iterator over tests.
   * @return The iterator.  Will never return null.  Will at least contain the top-level test.
   */
  public Iterator<E3TestListEntry> getTests();

  /**
   * Retrieves the queue manager's parameters
   * @return The parameters
   */
  public E3ParameterMap getParameters();

}
// EOF
