/*
 * Reaches LoginView through task.callback.owner and uses its error display, root view and
 * callback. It clears the static requesting flag last, so a new login request is allowed.
 */
package com.dorrevik.login;

import android.view.View;

import com.dorrevik.util.R;

/**
 * Runs on the UI thread once the login retries are used up: shows dcn_login_failed, shows the view
 * again (an auto-login hides it) and reports the transport error to the listener.
 */
final class LoginFailureUiTask implements Runnable {
	final LoginFailureTask task;
	private final Throwable error;
	private final String password;

	LoginFailureUiTask(LoginFailureTask loginFailureTask, Throwable error, String password) {
		this.task = loginFailureTask;
		this.error = error;
		this.password = password;
	}

	public final void run() {
		LoginView owner = task.callback.owner;
		owner.showError(owner.activity.getString(R.string.dcn_login_failed));
		owner.rootView.setVisibility(View.VISIBLE);
		if (owner.callback != null) {
			// A null error gives an empty message; otherwise getMessage is passed, and it may be
			// null.
			owner.callback.onError(new Error(error == null ? "" : error.getMessage()));
		}
		LoginView.requesting = false;
	}
}
