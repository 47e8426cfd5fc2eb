package com.fenvovan.e3cf;

import java.util.Iterator;

/**
 * Describes a queue that, as an E3XMLFragment, can also be parsed from a DOM node and written as
 * XML or HTML.
 */
public interface E3QueueDescriptor
  extends E3ClassDescriptor, E3XMLFragment
{
  /**
   * Retrieves the queue's unique ID
   * @return The unique id
   */
  public String getId();

  /**
   * Retrieves an iterator over tests.
   * @return The iterator.  Will never return null.  Will at least contain the top-level test.
   */
  public Iterator<E3TestListEntry> getTests();

  /**
   * Retrieves the queue's parameters
   * @return The parameters
   */
  public E3ParameterMap getParameters();
}
// EOF
