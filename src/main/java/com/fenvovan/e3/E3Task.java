/*
 * Argument-free unit of work; instances are passed to E3RequestContext.addDeferredRequestTask.
 */
package com.fenvovan.e3;

public interface E3Task {
	public void execute();
}
