package com.fenvovan.e3;

/**
 * This represents an entry in a cache.
 * <p>
 * This interface is returned by a call to a cache manager's
 * {@link E3CacheManager#search(HttpServletRequest,boolean)} method.
 * 
 * @see E3CacheManager#cache(HttpServletRequest, E3RequestResponse)
 * @see E3CacheManager#search(HttpServletRequest, boolean)
 */
public interface E3CacheEntry
{
    /**
     * A constant that indicates that this entry is not cacheable.
     * 
     * @see #getStatus
     * @see E3CacheManager#search(HttpServletRequest, boolean)
     */
    final int NOT_CACHEABLE = 0;

    /**
     * A constant that indicates that this entry is cacheable, but is missing.
     * 
     * @see #getStatus
     * @see E3CacheManager#search(HttpServletRequest, boolean)
     */
    final int CACHEABLE = 1;

    /**
     * A constant that indicates that this entry is cacheable, and is in the
     * cache.
     * 
     * @see #getStatus
     * @see E3CacheManager#search(HttpServletRequest, boolean)
     */
    final int IN_CACHE = 2;

    /**
     * Gets the response instance for that is contained in this cache entry.
     * 
     * @return a non-null response instance
     * 
     * @exception IllegalStateException if this cache entry does not contain a
     *                response.
     */
    E3RequestResponse getResponse()
        throws IllegalStateException;

    /**
     * Gets the status of the cache entry.
     * 
     * @return one of <code>NOT_CACHEABLE, CACHEABLE, IN_CACHE</code>.
     */
    int getStatus();

    /**
     * Gets whether or not this entry was locked by the search method.
     * 
     * @return <code>true</code> if the entry was locked, <code>false</code>
     *         otherwise.
     */
    boolean isLocked();

    /**
     * Unlocks the cache entry held by this object.
     * 
     * @exception IllegalStateException if this object is not holding a lock.
     */
    void unlock()
        throws IllegalStateException;
}
