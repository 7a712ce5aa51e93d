/*
 * Immutable pair: the timeout of each attempt in milliseconds, and how many extra attempts
 * Network.performRequest makes after a socket timeout.
 */
package com.dorrevik.android.base.data;

/**
 * Timeout of one attempt and how often a timed-out request is tried again.
 */
public class DefaultRetryPolicy {

	private final int timeoutMs;
	private final int maxRetries;

	public DefaultRetryPolicy(int timeoutMs, int maxRetries) {
		this.timeoutMs = timeoutMs;
		this.maxRetries = maxRetries;
	}

	public int getTimeoutMs() {
		return timeoutMs;
	}

	public int getMaxRetries() {
		return maxRetries;
	}
}
