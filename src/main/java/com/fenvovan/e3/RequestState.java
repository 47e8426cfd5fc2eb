package com.fenvovan.e3;

/**
* Possible states of a Request, each with an integer code.
*/
public enum RequestState {
   /** Newly created request. */
   Initial(0),
   /** Request's resources are waiting for processing request. */
   Waiting(1),
   /** Request has been marked ready to process, is now waiting for a processing
    * thread. */
   Queued(2),
   /** Processing request at this time. */
   Processing(3),
   /** Request was cancelled and will not be processed or has been aborted from
    * processing. */
   Cancelled(4),
   /** Request has been succesfully processed and the Response holds the results. */
   Complete(5);

	/** Default constructor */
	private RequestState(int stateCode) { this.stateCode = stateCode; };

   /** Return integer representation of the constant. */
   public int indexValue() { return stateCode; }

   /***********************************************************************************************
   * Return true if the request has been completed and needs no further processing.
   * Completion is defined as being the Complete or Cancelled state.
   */
   public boolean isComplete() {
      return (this == Cancelled || this == Complete);
   }

	/** Integer code of the constant. */
	int stateCode;

   /***********************************************************************************************
   * Convert an integer to a {@link RequestState}. Throw an exception if the value is not
   * one of the known state values.
   */
   public static RequestState toRequestState(int code) {
		RequestState ans = RequestState.Initial;
		switch (code) {
			case 0: ans = RequestState.Initial;          break;
			case 1: ans = RequestState.Waiting;          break;
			case 2: ans = RequestState.Queued;           break;
			case 3: ans = RequestState.Processing;       break;
			case 4: ans = RequestState.Cancelled;        break;
			case 5: ans = RequestState.Complete;         break;
			default:
				String msg = "Invalid request state value :" + code;
				throw new IllegalArgumentException(msg);
		}
		return ans;
	}

   /***********************************************************************************************
   * Convert a string to a {@link RequestState}. Throw an exception if the value is not one of
	* the known state names.
   */
	public static RequestState toRequestState(String name) {
		if (name == null) { name = ""; }
		name = name.toLowerCase();

		String msg = null;
		if (name.equals("initial"))          return RequestState.Initial;
		if (name.equals("waiting"))          return RequestState.Waiting;
		if (name.equals("queued"))           return RequestState.Queued;
		if (name.equals("processing"))       return RequestState.Processing;
		if (name.equals("cancelled"))        return RequestState.Cancelled;
		if (name.equals("complete"))         return RequestState.Complete;

		msg = "Invalid request state name '" + name + "'.";
		throw new IllegalArgumentException(msg);
	}
}
