/*
 * Abstract checked exception that carries, besides message and cause, a flag saying whether its
 * stack trace is worth reporting and an optional list of extra messages.
 */
package com.fenvovan.e3;

import java.util.ArrayList;
import java.util.List;

public abstract class E3RequestException extends Exception {
	private static final long serialVersionUID = 0L;

	private List<String> messages = null;

	private boolean traceInteresting = false;

	public E3RequestException(String message, Throwable cause, boolean trace_interesting) {
		super(message, cause);
		traceInteresting = trace_interesting;
	}

	public void addMessage(String message) {
		if (messages == null) {
			messages = new ArrayList<String>();
		}
		messages.add(message);
	}

	/**
	 * Null until addMessage has been called once, so callers must check before iterating.
	 */
	public Iterable<String> getMessages() {
		return messages;
	}

	public boolean getTraceInteresting() {
		return traceInteresting;
	}
}
