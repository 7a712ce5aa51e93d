/*
 * Base of queued requests, holding the URI, the listener, the attached cache entry, the retry
 * policy and a cancel flag. The queue sets the sequence number and its own reference. compareTo
 * orders requests by priority and then by sequence, and finish calls back into the queue.
 */
package com.dorrevik.android.base.data;

import android.net.Uri;

import com.dorrevik.android.base.ResponseListener;

/**
 * One request of a RequestQueue: D is the parsed data, R the raw data the parser reads. Higher
 * priorities run first, equal ones in the order they were added.
 */
public abstract class Request<D, R> implements Comparable<Request<D, R>> {

	public enum Priority {
		LOW, NORMAL, HIGH
	}

	private final Uri uri;
	private final ResponseListener<D, Throwable> listener;
	private RequestQueue requestQueue;
	/**
	 * Zero until the queue sets it; used as the tie-break in compareTo and by DefaultDeliverer's
	 * cutoff.
	 */
	private int sequence;
	private boolean shouldCache = true;
	/**
	 * Set from the caller's thread and read on the dispatcher and handler threads, hence volatile.
	 */
	private volatile boolean canceled;
	private Cache.Entry cacheEntry;
	/**
	 * Each request gets its own policy of a 2500 ms timeout and one retry unless setRetryPolicy
	 * replaces it.
	 */
	private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1);

	public Request(Uri uri, ResponseListener<D, Throwable> listener) {
		this.uri = uri;
		this.listener = listener;
	}

	public final Uri getUri() {
		return uri;
	}

	public String getUrl() {
		return uri.toString();
	}

	public String getCacheKey() {
		// The key is the full URL, so two URLs that differ only in their query have separate
		// entries.
		return getUrl();
	}

	public Priority getPriority() {
		return Priority.NORMAL;
	}

	public final ResponseListener<D, Throwable> getListener() {
		return listener;
	}

	public final boolean shouldCache() {
		return shouldCache;
	}

	public final void setShouldCache(boolean shouldCache) {
		this.shouldCache = shouldCache;
	}

	public final Cache.Entry getCacheEntry() {
		return cacheEntry;
	}

	public final void setCacheEntry(Cache.Entry cacheEntry) {
		this.cacheEntry = cacheEntry;
	}

	public final DefaultRetryPolicy getRetryPolicy() {
		return retryPolicy;
	}

	public final void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
	}

	final void setRequestQueue(RequestQueue requestQueue) {
		this.requestQueue = requestQueue;
	}

	final void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public final int getSequence() {
		return sequence;
	}

	public boolean isCancelable() {
		return true;
	}

	public final void cancel() {
		canceled = true;
	}

	public final boolean isCanceled() {
		return canceled;
	}

	/** Lets the queue release the requests that wait for the same cache key. */
	final void finish() {
		// A request that was never added to a queue has no queue reference, so finish does
		// nothing.
		if (requestQueue != null) {
			requestQueue.finish(this);
		}
	}

	@Override
	public final int compareTo(Request<D, R> other) {
		Priority left = getPriority();
		Priority right = other.getPriority();
		// A higher priority compares as smaller and so comes first: HIGH against NORMAL gives 1 -
		// 2 = -1. At equal priority the sequence difference decides, so 3 comes before 7.
		return left == right ? sequence - other.sequence : right.ordinal() - left.ordinal();
	}
}
