/*
 * Runs off the UI thread after a login has failed for good. It closes the progress UI, then posts
 * LoginFailureUiTask to the activity's UI thread with the error and the fallback text.
 */
package com.dorrevik.login;

final class LoginFailureTask implements Runnable {
	final LoginCallback callback;
	private final Throwable error;
	private final String fallbackMessage;
	private final boolean showProgress;

	LoginFailureTask(LoginCallback loginCallback, boolean showMessage,
			Throwable trab, String passwd) {
		this.callback = loginCallback;
		this.showProgress = showMessage;
		this.error = trab;
		this.fallbackMessage = passwd;
	}

	public final void run() {
		if (showProgress) {
			// When showProgress is set and dismissWaitingDialog returns false, the failure ends
			// here and no UI task is posted.
			if (!callback.owner.dismissWaitingDialog()) {
				return;
			}
		} else {
			callback.owner.dismissProgress();
		}
		callback.owner.activity.runOnUiThread(new LoginFailureUiTask(this,
				error, fallbackMessage));
	}
}
