package com.fenvovan.e3;

/***************************************************************************************************
* Root class for the transaction data. Attempts to centralize the hierarchical name data.
* The class methods return the "base" name of the request data file and all name-extensions
* are assumed to be the base name with added contents.
*
*/
public class RootTransaction {
	/** Transaction base name of the application configuration file. */
   protected static final String APPLICATION_CONFIG_NAME = "appconfig.xml";

	/** Transaction base name of the transaction-root directory. */
   protected static final String DIR_PREFIX             = "";

	/** Transaction base name of the transaction application-trace log file. */
   protected static final String APPLICATION_TRACE_NAME = "apptrace.xml";

   /** Transaction base name of the intermediate data file. */
   protected static final String INTERMEDIATE_INDEX_NAME = "intermediate.xml";

   /**
    * Transaction base name of the transaction "intermediate" directory, a location for
    * intermediate results.
    */
   protected static final String INTERMEDIATE_DIR_NAME = "intermediate";

   /** Transaction base name of the transaction request body data file. */
   protected static final String REQUEST_BODY_NAME     = "rqbody.dat";

   /** Transaction base name of the transaction request data file. */
   protected static final String REQUEST_DATA_NAME     = "request.xml";

   /** Transaction base name of the transaction response body data file. */
   protected static final String RESPONSE_BODY_NAME    = "rspbody.dat";

   /** Name of the response data file. */
   protected static final String RESPONSE_DATA_NAME    = "response.xml";

   /** Name of the subprocess log file. */
   protected static final String SUBPROCESS_LOG        = "pesubprocess.log";

   /** Name of the transaction data file. */
   protected static final String TRANSACTION_DATA_NAME = "transaction.xml";

   /** List of the known file names. */
   protected static final String[] KnownFiles = new String[] {
	   APPLICATION_CONFIG_NAME, APPLICATION_TRACE_NAME, INTERMEDIATE_INDEX_NAME, REQUEST_BODY_NAME,
	   REQUEST_DATA_NAME, RESPONSE_BODY_NAME, RESPONSE_DATA_NAME, SUBPROCESS_LOG};

   /** Return a reference string to the transaction description file. */
   public static String getTransactionDataName() { return TRANSACTION_DATA_NAME; }
}
