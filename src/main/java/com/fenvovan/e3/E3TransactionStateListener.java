/*
 * Callback given a transaction together with its previous and new RequestState.
 */
package com.fenvovan.e3;

public interface E3TransactionStateListener {
    public void changeState(final com.fenvovan.e3.E3Transaction xaction, final RequestState old_state, final RequestState new_state);
}
