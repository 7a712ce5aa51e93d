/*
 * Holds the ErrorHideThread and, when run, hides the error layer of that thread's dialog; like any
 * view change, it must run on the UI thread.
 */
package com.dorrevik.paymentcheck;

import android.view.View;

/** Hides the payment check's error layer on the UI thread. */
final class ErrorHideRunnable implements Runnable {
	private final ErrorHideThread thread;

	ErrorHideRunnable(ErrorHideThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.dialog.errorLayer.setVisibility(View.GONE);
	}
}
