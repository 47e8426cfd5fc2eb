package com.fenvovan.e3;

import com.fenvovan.e3cf.E3QueueDescriptor;

import java.util.Iterator;

/**
 * This interface must be implemented by queues. A queue is simply a
 * collection of a finite number of transactions, some of which are actively
 * being serviced by the server. The manager is responsible for initiating or
 * halting the execution if transactions somehow contained in the queue.
 */
public interface E3Queue
    extends E3DynamicComponent
{

    /**
     * Initialize the state of the queue based on the information present in
     * the specified descriptor.
     * 
     * @param context the request processing context for this instance.
     * @param descriptor the descriptor corresponding to this queue.
     * 
     * @exception E3RequestException if an error occurred during the parsing of
     *                the descriptor object.
     */
    void init(E3RequestContext context, E3QueueDescriptor descriptor)
        throws E3RequestException;

    /**
     * Indicates whether or not we contain a particular transaction.
     * 
     * @param transaction the transaction that is interesting.
     * 
     * @return <code>true</code> if we contain the specified transaction,
     *         and <code>false</code> otherwise.
     */
    boolean contains(E3Transaction transaction);

    /**
     * Disconnect a transaction from the queue. If this transaction is
     * presently being executed as part of this queue it should be removed
     * without side effects.
     * <p>
     * Note: this method should always return true when we are emptying the
     * queue via #destroy().
     * 
     * @param transaction the transaction to disconnect from this queue.
     * 
     * @return <code>true</code> if the transaction has been dequeued, and
     *         <code>false</code> otherwise.
     */
    boolean dequeue(E3Transaction transaction);

    /**
     * Enqueues the specified transaction.
     * <p>
     * Note: this method should always return true when we are copying one queue
     * to another (e.g. when creating an emergency queue).
     * 
     * @param transaction the non-null transaction to enqueue.
     * @param waiting true if the transaction is waiting to be executed,
     *            otherwise the transaction is treated as if it was just
     *            executed.
     * 
     * @exception IllegalStateException if the transaction was finished and not
     *                waiting
     */
    boolean enqueue(E3Transaction transaction, boolean waiting);

    /**
     * Finds the transaction that is executing on a certain subprocess pool,
     * <b>without</b> removing it from the queue.
     * 
     * @return the transaction being executed, or <code>null</code> if it was
     *         not found.
     */
    E3Transaction findTransaction(E3SubprocessPool subprocessPool);

    /**
     * Gets the number of completed transactions held by our queue manager.
     * 
     * @return the number of completed transactions.
     */
    int getCompletedTransactionCount();

    /**
     * Gets whether the queue is enabled. When this is <code>false</code>, our
     * title is preceeded by "Disabled".
     * 
     * @return whether the queue is enabled.
     */
    boolean getEnabled();

    /**
     * Gets the number of executing transactions held by our queue manager.
     * 
     * @return the number of executing transactions.
     */
    int getExecutingTransactionCount();

    /**
     * Gets the position of this transaction in the queue, with the first one
     * being 1. Only active (i.e., executing and waiting) transactions have a
     * position in the queue.
     * 
     * @param transaction the transaction to find in the queue.
     * 
     * @return the position of this transaction in the queue, with the first one
     *         being 1. If this transaction isn't active, 0 is returned. If the
     *         transaction is active but we can't find it, -1 is returned.
     */
    int getTransactionIndex(E3Transaction transaction);

    /**
     * Gets the number of waiting transactions held by our queue manager.
     * 
     * @return the number of waiting transactions.
     */
    int getWaitingTransactionCount();

    /**
     * Indicates whether this queue has active transactions.
     * 
     * @return <code>true</code> if the queue has active transactions,
     *         <code>false</code> otherwise.
     */
    boolean isActive();

    /**
     * Indicates whether or not this queue has any transactions.
     * 
     * @return <code>true</code> if the queue is empty, <code>false</code>
     *         otherwise.
     */
    boolean isEmpty();

    /**
     * Returns an iterator of the entries in this queue in a PRIORITY sort
     * order.
     * 
     * @see #sort()
     * @return an iterator of entries in this queue. Will implement remove()
     */
    public Iterator<E3Transaction> iterator();

    /**
     * Moves a transaction to the head or tail of the queue. NOTE: This
     * transaction must already exist in the queue.
     */
    void move(E3Transaction transaction, boolean head, int command)
        throws E3RequestException;

    /**
     * Sets whether the queue is enabled. When this is <code>false</code>, our
     * title becomes preceeded with "Disabled".
     * 
     * @param b whether we are enabled
     */
    void setEnabled(boolean b);

    /**
     * Sets the priority for this transaction, in which <code>bumpRequest</code>
     * is defined as one of <code>BUMP_UP', 'BUMP_DOWN', 'BUMP_TOP',
     * or 'BUMP_BOTTOM'</code>. Note that all but 'BUMP_TOP' and 'BUMP_BOTTOM'
     * are valid for us -- the queue manager is responsible for either returning
     * <code>true</code> if the request was handled, or <code>false</code> if it
     * could be handled further upstream in the queue manager tree.
     * 
     * @param transaction the transaction to bump.
     * @param bumpRequest the type of request we are applying.
     * 
     * @exception E3RequestException if we are unable to bump the transaction
     *                in question.
     */
    void setTransactionPriority(E3Transaction transaction, int bumpRequest)
        throws E3RequestException;

    /**
     * Sort the queue in priority order. This method must be implemented to
     * intelligently use #iterator when needed.
     * 
     * @see #iterator()
     */
    public void sort();
}
