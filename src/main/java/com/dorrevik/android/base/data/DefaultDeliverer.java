/*
 * Posts each result to a Handler. When the posted work runs, it finishes canceled requests and
 * those numbered below the cutoff without telling anyone. Otherwise it calls onSuccess or
 * onFailure depending on whether the response carries an error. Only a final response finishes the
 * request.
 */
package com.dorrevik.android.base.data;

import android.os.Handler;

import com.dorrevik.android.base.ResponseListener;

/**
 * Delivers results on the handler's thread (the main thread). A request without a listener is
 * only finished.
 */
public class DefaultDeliverer implements Deliverer {

	private final Handler handler;
	/**
	 * Written by cancelDeliveries from any thread and read inside posted runnables, hence
	 * volatile; it starts at 0, so nothing is dropped until it is set.
	 */
	private volatile int cancelBelow;

	public DefaultDeliverer(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void deliver(final Request<?, ?> request, final Response<?> response) {
		handler.post(new Runnable() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void run() {
				// For example, after cancelDeliveries(5) a request numbered 4 is finished silently
				// while 5 and above are delivered; the check runs when the runnable executes, not
				// when it was posted.
				if (request.isCanceled() || request.getSequence() < cancelBelow) {
					request.finish();
					return;
				}
				ResponseListener listener = request.getListener();
				if (listener != null) {
					if (response.error == null) {
						listener.onSuccess(response.data);
					} else {
						listener.onFailure(response.error);
					}
				}
				// An intermediate (cached) result is followed by the network's.
				if (!response.intermediate) {
					request.finish();
				}
			}
		});
	}

	@Override
	public void cancelDeliveries(int exceptSequence) {
		cancelBelow = exceptSequence;
	}
}
