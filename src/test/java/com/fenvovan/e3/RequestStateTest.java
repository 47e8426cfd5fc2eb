/*
 * Checks that every RequestState is found again from its index value and from its upper-cased
 * name. It also checks that unknown codes, unknown names and null raise IllegalArgumentException,
 * and that only Cancelled and Complete count as complete.
 */
package com.fenvovan.e3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RequestStateTest {
	@Test
	public void statesAreFoundByCodeAndByName() {
		for (RequestState state : RequestState.values()) {
			assertEquals(state, RequestState.toRequestState(state.indexValue()));
			// The names are upper-cased, and constants such as Cancelled are mixed case, so lookup
			// by name must ignore case.
			assertEquals(state, RequestState.toRequestState(state.name().toUpperCase()));
		}
		// Index value 4 is expected to give Cancelled.
		assertEquals(RequestState.Cancelled, RequestState.toRequestState(4));
	}

	@Test
	public void unknownStatesAreRefused() {
		// Integers go to the int overload; everything else, null included, goes through the cast
		// to the String overload.
		for (Object unknown : new Object[] { 6, -1, "done", null }) {
			try {
				if (unknown instanceof Integer) {
					RequestState.toRequestState((Integer) unknown);
				} else {
					RequestState.toRequestState((String) unknown);
				}
				fail("accepted " + unknown);
			} catch (IllegalArgumentException e) {
				// refused, as it should be
			}
		}
	}

	@Test
	public void onlyCancelledAndCompleteAreComplete() {
		for (RequestState state : RequestState.values()) {
			assertEquals(state == RequestState.Cancelled || state == RequestState.Complete, state.isComplete());
		}
	}
}
