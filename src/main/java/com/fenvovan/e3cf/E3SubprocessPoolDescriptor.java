package com.fenvovan.e3cf;

import java.util.Iterator;

/**
 * Describes a subprocess pool.
 */
public interface E3SubprocessPoolDescriptor extends E3ClassDescriptor
{
  /**
   * Returns the uniqueID for this descriptor.
   * @return The ID.  Will never return null.
   */
  public String getId();

  /**
   * Returns the maximum number of subprocesses allowed.
   * @return The max.
   */
  public int getMaxSubprocesses();

  /**
   * Returns if this is the default subprocess pool.
   * Only one product can be the default.  If more than
   * one product claims to be the default, the result is undefined.
   * @return True if this is the default pool.  False
   * if this is not the default pool.
   */
  public boolean getDefault();

  /**
   * Returns the minimum number of subprocesses allowed.
   * @return The min.
   */
  public int getMinSubprocesses();

  /**
   * Returns the maximum allowed waiting time for a subprocess.
   * @return The max waiting time in milliseconds
   */
  public int getMaxSubprocessWait();

  /**
   * Returns the maximum allowable time for a subprocess to be
   * busy.
   * @return The max busy time in milliseconds.
   */
  public int getMaxBusyInterval();

  /**
   * Returns the maximum number of milliseconds an idle subprocess
   * must be around before E3 may terminate it.
   * @return The max allowed idle interval in millseconds.
   */
  public int getMaxIdleInterval();

  /**
   * Returns the maximum allowable time a subprocess may shutdown
   * before E3 marks it as a runaway and kills it.
   * @return The max shutdown time in milliseconds
   */
  public int getMaxShutdownInterval();

  /**
   * Retrieves the subprocess pool's parameters
   * @return The parameters
   */
  public E3ParameterMap getParameters();

  /**
   * Returns the maximum allowed lifetime of a subprocess in milliseconds.
   * @return The lifetime in milliseconds, -1 if there is no max lifetime
   */
  public int getMaxLifetime();

  /**
   * Returns an iterator over the tests set for this pool instance.
   * @return The iterator.  Will never return null.
   */
  public Iterator getTests();

  /**
   * Returns the maximum number of milliseconds that any thread
   * may wait before checking its queue for new work.
   * @return The max work thread wait in milliseconds.
   */
  public int getWorkThreadInterval();

  /**
   * Returns the maximum allowable number of concurrent queued transactions. A
   * negative value indicates no maximum (the default).
   * 
   * @return The maximum number.
   */
  public int getMaxConcurrentQueuedTransactions();

  /**
   * Returns a string describing the custom environment this 
   * subprocess requires or null if it uses the default
   * environment
   * @return The subprocess environment string or null
   */
  public String getSubprocessEnvironment();
  
  /**
   * Returns the enabled attribute value
   * @return The enabled attribute value
   */
  public boolean getEnabled();
  
  /**
   * Returns the cascade attribute value
   * @return The cascade attribute value
   */
  public String getCascade();
}
// EOF
