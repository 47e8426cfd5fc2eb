package com.fenvovan.e3cf;

import java.util.Iterator;

/**
 * Represents an entry in a hierarchy tree for and/or boolean tests in E3.
 */
public interface E3TestListEntry
{
  /**
   * Represents an entry whose value is a single test.
   * Value for getType().
   */
  public static final int TEST = 0;

  /**
   * Represents an entry whose value is the and operator.
   * Value for getType().
   */
  public static final int AND = 1;

  /**
   * Represents an entry whose value is the or operator.
   * Value for getType().
   */
  public static final int OR = 2;

  /**
   * Returns the test name.
   * @return The test name or null.
   */
  public String getTestName();

  /**
   * Returns the type of the entry.
   * @return The type.  Will always return TEST, AND, or OR.
   */
  public int getType();

  /**
   * Returns the sublist entries.  This will return null if getType returns TEST.
   * Otherwise, this will never return null.
   * <br>
   * Elements in the list will always be of type <code>E3TestListEntry</code>.
   * @return The sublist, or null for a TEST entry.
   */
  public Iterator getSubList();
}
// EOF
