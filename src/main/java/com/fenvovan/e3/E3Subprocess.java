/*
 * Handle to one subprocess that runs commands and evaluates functions, either by name alone or for
 * a transaction. It can cancel its current operation and is released with deallocate.
 * UNKNOWN_PROCESS_ID is -1.
 */
package com.fenvovan.e3;

public interface E3Subprocess {
	public static final int UNKNOWN_PROCESS_ID = -1;

	public void cancelOperation();

	public void deallocate();

	public String evaluateFunction(String name) throws E3RequestException;

	public String evaluateFunction(String function_key, E3Transaction xaction) throws E3RequestException;

	public void executeCommand(String command) throws E3RequestException;

	public void executeCommand(String command_name, E3Transaction xaction) throws E3RequestException;

	public int getPid();

	public E3SubprocessPool getSubprocessPool();
}
