package com.fenvovan.e3;

import com.fenvovan.e3cf.E3CacheManagerDescriptor;

import javax.servlet.http.HttpServletRequest;

/**
 * This interface must be implemented by a cache manager.
 * 
 * @see E3CacheEntry
 * @see #cache(HttpServletRequest, E3RequestResponse)
 * @see #init(E3RequestContext, E3CacheManagerDescriptor)
 * @see #search(HttpServletRequest, boolean)
 */
public interface E3CacheManager
    extends E3DynamicComponent
{
    /**
     * Caches the specified request/response pair.
     * <p>
     * <b>Note:</b> it is up to the implementation of this method to first
     * verify wether or not the pair can indeed be cached -- for example,
     * by querying the status of its cache entry. See
     * {@link E3CacheEntry#getStatus()} for details.
     * 
     * @param entry the request whose response is to be cached.
     * @param response the response to cache.
     * 
     * @exception E3RequestException if an error occurs while attempting to
     *                cache the request/response pair.
     */
    public void cache(HttpServletRequest entry, E3RequestResponse response)
        throws E3RequestException;

    /**
     * Initialize the state of the cache manager based on the information
     * present in the specified descriptor. This method is executed by the
     * application server initially, and whenever the configuration changes in
     * non-restart fashion.
     * <p>
     * It is required that if this method is re-executed on an initialized cache
     * manager that implies that the application server has guaranteed that the
     * set of cache entries is empty.
     * 
     * @param context the request processing context for this instance.
     * @param descriptor the descriptor corresponding to this cache manager.
     * 
     * @exception E3RequestException if an error occurred during the parsing of
     *                the descriptor object.
     */
    public void init(E3RequestContext context,
                     E3CacheManagerDescriptor descriptor)
        throws E3RequestException;

    /**
     * Searches a manager for a particular cache entry. This method is used
     * whenever the application server is about to execute an application in
     * order to determine if the request can be serviced from the cache.
     * <p>
     * Note that the <code>lock</code> parameter is very important to this
     * method. If the requested entry does not exist in the cache, and
     * <code>lock</code> is <code>true</code> then it is generally assumed
     * that the caller will generate the request/response pair and store it
     * by calling {@link #cache(HttpServletRequest,E3RequestResponse)}.
     * <p>
     * <b>Note:</b> it is up to the implementation of this method to lock only
     * objects that are destined to be cached (i.e. those which has status
     * {@link E3CacheEntry#CACHEABLE}).
     * 
     * @param request a non-null request object.
     * @param lock a flag whose value is true if the manager should lock the
     *            cache entry for inspection.
     * 
     * @return a non-null cache entry object.
     * 
     * @exception E3RequestException if an internal error occurs, or if the
     *                request cannot be processed by this server or by this
     *                cache.
     */
    public E3CacheEntry search(HttpServletRequest request, boolean lock)
        throws E3RequestException;

}
