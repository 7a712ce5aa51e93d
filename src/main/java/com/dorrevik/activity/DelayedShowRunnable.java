/*
 * Sleeps 500 ms on the calling thread, then hands a ShowPaymentRunnable back to the activity's UI
 * thread.
 */
package com.dorrevik.activity;

final class DelayedShowRunnable implements Runnable {
	final SdkActivity activity;

	DelayedShowRunnable(SdkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// View work belongs on the UI thread, hence runOnUiThread rather than a direct call.
		this.activity.runOnUiThread(new ShowPaymentRunnable(this));
	}

	/**
	 * @return the activity
	 */
	private static SdkActivity getActivity(DelayedShowRunnable delay) {
		return delay.activity;
	}
}
