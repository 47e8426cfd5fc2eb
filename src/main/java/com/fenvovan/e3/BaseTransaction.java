package com.fenvovan.e3;

import java.io.File;

/**
 * This class represents a single transaction in an ESPublisher[tm] system. A
 * "transaction" starts with a request that is made by a client on the web
 * server and ends when the requested content is supplied back to the client.
 * Client or server-side redirection are considered to be separate
 * transactions and will thus generate a separate instance of this class.
 * 
 * <p>
 * Each transaction object represents a directory containing just data about
 * the transaction. As such, this class is a simple container to manage
 * instances of this class as well as their underlying representation on the
 * file system.
 * 
 * <p>
 * Be cautioned that this class provides no state at all - these objects
 * should really be used to encapsulate certain pieces of well-known
 * information that completely describes a transaction.
 */

public class BaseTransaction extends RootTransaction
{
    /**
     * The directory in which our files are located.
     */

	protected File directory = null;

    /**
     * The transaction identifier for the this transaction.
     */

	protected long id;

    //**********************************************************************
    // Private attributes
    //**********************************************************************

    /**
     * A file in our directory that contains the configuration data for the
     * application that was run for the request.
     */

    private File appConfig;

    /**
     * A file in our directory that contains application expansion information
     * for the transaction we're managing.
     */

    private File appTrace;

    /**
     * A directory in our directory that contains intermediate files for the
     * request.
     */

    private File intermediateDirectory;

    /**
     * An XML file in our directory that contains the mappings between
     * external intermediate file names and their internal names.
     */

    private File intermediateIndex;

    /**
     * A file in our directory that contains the request body of the request.
     */

    private File requestBody;

    /**
     * A file in our directory that contains the request data stored via.
     * request.setAttribute() methods by addreq for the transaction we're
     * managing.
     */

    private File requestData;

    /**
     * A file in our directory that contains the response body of the request.
     */

    private File responseBody;

    /**
     * A file in our directory that contains the response data stored via.
     * response.setAttribute() methods by addreq for the transaction we're
     * managing.
     */

    private File responseData;

    /**
     * A file in our directory that contains a log of the interactions we've
     * had with the subprocess in servicing the transaction.
     */

    private File subprocessLog;

    /**
     * A file in our directory that contains the transaction data that
     * completely represents the entire transaction.
     */

    private File transactionData;

    //----------------
    // Constants
    //----------------

    /**
     * A prefix to use to name transaction directories that starts with a
     * non-digit to make directory listings sort better.
     */

    private static final String PREFIX = "rq_";

    /**
     * A file to store the configuration data for the application that
     * was run for the request.
     */

    private static final String APP_CONFIG_NAME = "appconfig.xml";

    /**
     * A file to store application expansion information for the
     * transaction we're managing.
     */

    private static final String APP_TRACE_NAME = "apptrace.xml";

    /**
     * A directory to contain intermediate files for this transaction.
     */

    private static final String INTERMEDIATE_DIRECTORY_NAME = "intermediate";

    /**
     * A file that contains the mappings between external intermediate file
     * names and their internal names.
     */

    private static final String INTERMEDIATE_INDEX_NAME = "intermediate.xml";

    /**
     * A file in our data directory that contains the request body
     * information recorded during the processing of the transaction.
     */

    private static final String REQUEST_BODY_NAME = "rqbody.dat";

    /**
     * A file in our directory that contains the request data stored via.
     * request.setAttribute() methods by addreq for the transaction we're
     * managing.
     */

    private static final String REQUEST_DATA_NAME = "request.xml";

    /**
     * A file in our data directory that contains the response body
     * information recorded during the processing of the transaction.
     */

    private static final String RESPONSE_BODY_NAME = "rspbody.dat";

    /**
     * A file in our directory that contains the response data stored via.
     * response.setAttribute() methods by addreq for the transaction we're
     * managing.
     */

    private static final String RESPONSE_DATA_NAME = "response.xml";

    /**
     * The basename of the subprocess log file that contains the data sent to
     * and received from any subprocesses.
     */

    private static final String SUBPROCESS_LOG_NAME = "pesubprocess.log";

    /**
     * The basename of the data file that contains the transaction data that
     * completely represents the entire transaction.
     */

    private static final String TRANSACTION_DATA_NAME = "transaction.xml";

    //**********************************************************************
    // Constructors
    //**********************************************************************

    //----------------
    // BaseTransaction
    //----------------

    /**
     * Create a basic transaction instance with uninitialized internal state.
     * This constructor should really only be used by subclasses that require
     * an 'empty' version of any instance of this class.
     */

	public BaseTransaction( )
	{
	}

    //----------------
    // BaseTransaction
    //----------------

    /**
     * Create a transaction instance with an associated directory.
     *
	 * @param dir the directory that we should manage.
     */

	public BaseTransaction(File dir) throws Exception
	{
		// Store our directory and id.

		directory = dir;
        // isDirectory is also false when the path does not exist.
        if (!directory.isDirectory())
        {
            throw new Exception(
                "Transaction directory '"
                + directory.getAbsolutePath()
                + "' does not exist or is not a directory.");
        }

        String name = directory.getName();
        // The name must have at least one character after the prefix, e.g. "rq_" alone is
        // rejected.
        if (name == null || name.length() < getPrefix().length()+1)
        {
            throw new Exception(
                "Directory name component too short in '"
                + directory.getAbsolutePath()
                + "'.");
        }

        try
        {
    		// The prefix is skipped by length only, so "rq_1042" gives 1042 without the first
    		// three characters being checked. Long.parseLong also accepts a leading sign, so
    		// "rq_-5" gives -5.
    		id = Long.parseLong(name.substring(getPrefix().length()));
        }
        catch (Throwable t)
        {
            // The parse exception is not attached; only the path is reported.
            throw new Exception(
				"Directory contains non-numeric component in '"
                + directory.getAbsolutePath()
                + "'.");
        }

        // Create 'canned' objects representing each of our files.

		createFiles( );
    }

    //----------------
    // createFiles
    //----------------

    /**
     * Construct the set of files that represent the data stored for a
     * single transaction.
     */

    protected void createFiles( )
    {
        // Create a collection of handles for all of the files we've got in
        // the directory.

        appConfig  = new File(directory, APP_CONFIG_NAME);
        // These are only path handles: nothing is created or checked on disk, so the getters may
        // return files that do not exist. After the no-arg constructor they stay null until this
        // method runs with a directory set.
        appTrace = new File(directory, APP_TRACE_NAME);
        intermediateDirectory = new File(directory, INTERMEDIATE_DIRECTORY_NAME);
        intermediateIndex = new File(directory, INTERMEDIATE_INDEX_NAME);
        requestBody = new File(directory, REQUEST_BODY_NAME);
        requestData = new File(directory, REQUEST_DATA_NAME);
        responseBody = new File(directory, RESPONSE_BODY_NAME);
        responseData = new File(directory, RESPONSE_DATA_NAME);
        subprocessLog = new File(directory, SUBPROCESS_LOG_NAME);
        transactionData = new File(directory, TRANSACTION_DATA_NAME);
    }

    //----------------
    // getDirectory
    //----------------

    /**
     * Fetch the directory instance we're managing.
     *
     * @return the directory we're managing.
     */

	public File getDirectory( )
	{
		// Null when the no-arg constructor was used.
		return directory;
	}

    //----------------
    // getId
    //----------------

    /**
     * Fetch the transaction id for the instance we're managing.
     *
     * @return the transaction id.
     */

	public long getId( )
	{
		return id;
	}

    //----------------
    // getAppConfigFile
    //----------------

    /**
     * Get the file that contains the configuration data for the application
     * that was run for the request.
     *
	 * @return a File representing the application config file.
     */

    public File getAppConfigFile( )
    {
        return appConfig;
    }

    //----------------
    // getApplicationTraceFile
    //----------------

    /**
     * Get the file that contains the application expansion information for
     * the transaction.
     *
	 * @return a File representing the application trace file.
     */

    public File getApplicationTraceFile( )
    {
        return appTrace;
    }

    //----------------
    // getIntermediateDirectory
    //----------------

    /**
     * Get the intermediate directory associated with this transaction.
     *
	 * @return the intermediate directory, or <code>null</code> if
	 *         none
     */

    public File getIntermediateDirectory( )
    {
        return intermediateDirectory;
    }

    //----------------
    // getIntermediateIndexFile
    //----------------

    /**
     * Get the intermediate files index file associated with this transaction.
     *
	 * @return the intermediate files index file
     */

    public File getIntermediateIndexFile( )
    {
        return intermediateIndex;
	}

    //----------------
    // getPrefix [class]
    //----------------

    /**
     * Returns a prefix to use to name transactions directories that
     * starts with a non-digit to make directory listings sort better.
     *
     * @return the prefix to use to construct file names.
     */

	public static String getPrefix( )
	{
        // The constructor strips this prefix by length to get the id, so changing it breaks the
        // parsing of existing directory names.
        return PREFIX;
	}

    //----------------
    // getRequestBodyFile
    //----------------

    /**
     * Get the file that contains the body of the request that was
     * specified by the client for this transaction.
     *
     * @return a File representing the request body file.
     */

    public File getRequestBodyFile( )
    {
        return requestBody;
    }

    //----------------
    // getRequestDataFile
    //----------------

    /**
     * Get the file that contains information extracted from the request
     * object during the processing of the transaction.
     *
	 * @return a File representing the request file.
     */

    public File getRequestDataFile( )
    {
        return requestData;
    }

    //----------------
    // getResponseBodyFile
    //----------------

    /**
     * Get the file that contains the body of the result that was
     * returned to the client for this transaction.
     *
     * @return a File representing the response body file.
     */

    public File getResponseBodyFile( )
    {
        return responseBody;
    }

    //----------------
    // getResponseDataFile
    //----------------

    /**
     * Get the file that contains information in the response object
     * during the processing of the transaction.
     *
	 * @return a File representing the response file.
     */

    public File getResponseDataFile( )
    {
        return responseData;
    }

    //----------------
    // getSubprocessLog
    //----------------

    /**
     * Gets the subprocess log file associated with this transaction.
     *
	 * @return the subprocess log file or <code>null</code> if none is defined.
     */

    public File getSubprocessLog( )
    {
        return subprocessLog;
    }

    //----------------
	// getTransactionDataFile
    //----------------

    /**
     * Gets the file that contains the transaction data that completely
	 * represents the entire transaction.
     *
	 * @return the transaction data file.
     */

    public File getTransactionDataFile( )
    {
        return transactionData;
    }

    //----------------
	// getTransactionDataName [class]
    //----------------

    /**
	 * Returns the basename of the file that contains the transaction data
	 * that completely represents the entire transaction.
     *
	 * @return the basename of the transaction data file.
     */

    public static String getTransactionDataName( )
    {
		// Static so the data file name can be used without a transaction instance.
		return TRANSACTION_DATA_NAME;
    }
}
