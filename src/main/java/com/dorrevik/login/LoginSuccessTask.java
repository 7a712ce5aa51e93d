/*
 * Runs on a background thread after a login reply arrives: it closes the progress UI, clears the
 * shared requesting flag, then posts LoginResultTask to the UI thread to apply or report the
 * reply.
 */
package com.dorrevik.login;

import com.dorrevik.to.ResTO;

final class LoginSuccessTask implements Runnable {
	final LoginCallback callback;
	private final ResTO response;
	private final boolean showProgress;
	private final String userName;
	private final boolean remember;

	LoginSuccessTask(LoginCallback loginCallback, boolean showMessage,
			ResTO res, String username, boolean remember) {
		this.callback = loginCallback;
		this.showProgress = showMessage;
		this.response = res;
		this.userName = username;
		this.remember = remember;
	}

	/**
	 * Runs off the UI thread. If dismissWaitingDialog returns false, the result is dropped and
	 * requesting stays set.
	 */
	public final void run() {
		if (showProgress) {
			if (!callback.owner.dismissWaitingDialog()) {
				return;
			}
		} else {
			callback.owner.dismissProgress();
		}
		// Cleared before the post, so a new login can start before LoginResultTask has run.
		LoginView.requesting = false;
		callback.owner.activity.runOnUiThread(new LoginResultTask(this,
				response, userName, remember));
	}
}
