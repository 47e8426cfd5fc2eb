/*
 * Concrete form of the abstract E3RequestException; the no-argument constructor carries no message
 * or cause and marks the trace as interesting.
 */
package com.fenvovan.e3;

public class E3RequestError extends E3RequestException {
	private static final long serialVersionUID = -1L;

	public E3RequestError() {
		super(null, null, true);
	}

	public E3RequestError(String message, boolean trace_interesting) {
		super(message, null, trace_interesting);
	}

	public E3RequestError(String message, Throwable cause, boolean trace_interesting) {
		super(message, cause, trace_interesting);
	}
}
