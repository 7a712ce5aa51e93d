/*
 * Link between the dispatcher threads and the listeners: deliver hands over one response, and
 * cancelDeliveries sets a sequence cutoff.
 */
package com.dorrevik.android.base.data;

/**
 * Hands results to the requests' listeners.
 */
public interface Deliverer {

	public void deliver(Request<?, ?> request, Response<?> response);

	/** Drops the results of requests numbered below exceptSequence. */
	public void cancelDeliveries(int exceptSequence);
}
