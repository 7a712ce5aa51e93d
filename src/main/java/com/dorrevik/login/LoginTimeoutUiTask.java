/*
 * Reads thread.owner only when run is called and sets its errorLayer to GONE; views must be
 * touched on the UI thread.
 */
package com.dorrevik.login;

import android.view.View;

/**
 * Hides the login view's error layer on the UI thread when its timer runs out.
 */
final class LoginTimeoutUiTask implements Runnable {
	final LoginTimeoutThread thread;

	LoginTimeoutUiTask(LoginTimeoutThread thread) {
		this.thread = thread;
	}

	public final void run() {
		thread.owner.errorLayer.setVisibility(View.GONE);
	}
}
