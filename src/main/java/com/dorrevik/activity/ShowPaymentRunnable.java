/*
 * UI-thread step posted by DelayedShowRunnable; it reaches the activity through that runnable and
 * reloads paymentView's pay info.
 */
package com.dorrevik.activity;

final class ShowPaymentRunnable implements Runnable {
	final DelayedShowRunnable runnable;

	ShowPaymentRunnable(DelayedShowRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		this.runnable.activity.paymentView.reloadPayInfo();
	}
}
