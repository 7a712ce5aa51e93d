/*
 * Runs as a background thread that shares errorShownTime, errorLayer and errorTimer with
 * RetrievePasswordDialog. The dialog can push the deadline back by updating errorShownTime while
 * the loop waits.
 */
package com.dorrevik.login;

import android.view.View;

/**
 * Hides the retrieve-password error layer about 3 seconds after the last error was shown, polling
 * every 500 ms; cancel() stops it without hiding.
 */
final class ErrorHideTimer extends Thread {
	final RetrievePasswordDialog page;
	private boolean running = true;

	ErrorHideTimer(RetrievePasswordDialog page) {
		this.page = page;
	}

	public void run() {
		while (running && System.currentTimeMillis() - page.errorShownTime < 3000) {
			try {
				sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (running) {
			page.activity.runOnUiThread(new Runnable() {
				public void run() {
					page.errorLayer.setVisibility(View.GONE);
				}
			});
			// Clearing errorTimer lets the dialog see that no timer is pending.
			page.errorTimer = null;
		}
	}

	public void cancel() {
		page.errorTimer = null;
		running = false;
	}
}
