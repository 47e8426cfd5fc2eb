package com.fenvovan.e3;

/**
 * This error indicates that a subprocess seems to have become hung in the
 * middle of a request.
 * 
 */
public class E3HungSubprocessError
    extends E3RequestError
{
    /**
     * The constant to represent a non-synchronized subprocess as it executes a
     * get-variable request.
     */

    public static final int OPERATION_GETVAR = 0;

    /**
     * The constant to represent a non-synchronized subprocess as it executes a
     * JavaScript function.
     */

    public static final int OPERATION_EVALUATE = 1;

    /**
     * The constant to represent a non-synchronized subprocess as it executes a
     * client command.
     */

    public static final int OPERATION_EXECUTE = 2;

    /**
     * A fixed serialVersionUID keeps serialised instances readable after recompiling.
     */
    private static final long serialVersionUID = -1L;

    /**
     * The id of the subprocess that seems to have hung as it executed the
     * request.
     */

    private long subprocessId;

    /**
     * The maximum time that the subprocess can be busy without returning
     * control to us.
     */

    private int maxBusyInterval;

    /**
     * The hung operation. Valid values: <code>OPERATION_GETVAR</code>,
     * <code>OPERATION_EVALUATE</code>, or <code>OPERATION_EXECUTE</code>.
     */

    private int operationType;

    /**
     * The name of the operation that we determined to be hung, either
     * 'evaluate' 'get-variable', or the command string itself.
     */

    private String operation;

    /**
     * The identifier of the pool in which the subprocess was running as it
     * hung.
     */

    private String poolId;

    /**
     * Any operationType other than OPERATION_GETVAR or OPERATION_EVALUATE is described as
     * executing a command. Example: id 7, OPERATION_EVALUATE and operation "f" give "Subprocess
     * '7' hung while evaluating function 'f'."
     */
    public E3HungSubprocessError(String operation,
                                 int operationType,
                                 String poolId,
                                 int maxBusyInterval,
                                 long subprocessId)
    {
        // Allow our superclass to generate a reasonable error message.

        super(
            "Subprocess '" + subprocessId + "' hung while "
                + (operationType == OPERATION_GETVAR ? "retrieving variable '"
                    : (operationType == OPERATION_EVALUATE ? "evaluating function '"
                        : "executing command '")) + operation + "'.",
            false);

        // Store the operation type that caused the problem and the
        // subprocess which became hung.

        this.operation = operation;
        this.operationType = operationType;
        this.poolId = poolId;
        this.maxBusyInterval = maxBusyInterval;
        this.subprocessId = subprocessId;
    }

    public int getMaxBusyInterval()
    {
        return maxBusyInterval;
    }

    public String getOperation()
    {
        return operation;
    }

    public int getOperationType()
    {
        return operationType;
    }

    public String getPoolId()
    {
        return poolId;
    }

    public long getSubprocessId()
    {
        return subprocessId;
    }
}
