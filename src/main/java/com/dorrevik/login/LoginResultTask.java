/*
 * Applies a login response on the thread that runs it. On success it stores the response as the
 * view's current user and passes it to handleLoginSuccess. On failure it shows an error, makes the
 * root view visible again, notifies the callback and clears the shared requesting flag.
 */
package com.dorrevik.login;

import android.text.TextUtils;
import android.view.View;

import com.dorrevik.DorrevikError;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;

final class LoginResultTask implements Runnable {
	private final ResTO response;
	private final boolean remember;
	final LoginSuccessTask task;
	private final String token;

	LoginResultTask(LoginSuccessTask loginCallback, ResTO res,
			String token, boolean remember) {
		this.task = loginCallback;
		this.response = res;
		this.token = token;
		this.remember = remember;
	}

	public final void run() {
		// Success needs a null errorMessage and a code of zero or less. For example, code 0 with
		// no message succeeds, while code 1 or any non-null message, even an empty one, fails.
		if (response.errorMessage == null && response.code <= 0) {
			// A successful response is cast to UserTO, and token then replaces its userName.
			task.callback.owner.currentUser = (UserTO) response;
			task.callback.owner.currentUser.userName = token;
			task.callback.owner.currentUser.remember = remember;
			task.callback.owner.handleLoginSuccess(task.callback.owner.currentUser);
		} else {
			if (!TextUtils.isEmpty(response.errorMessage)) {
				task.callback.owner.showError(response.errorMessage);
			} else {
				task.callback.owner.showError(task.callback.owner.activity
						.getString(R.string.dcn_login_failed));
			}
			task.callback.owner.rootView.setVisibility(View.VISIBLE);
			if (task.callback.owner.callback != null) {
				task.callback.owner.callback
						.onLoginError(new DorrevikError(response.code,
								response.errorMessage));
			}
			LoginView.requesting = false;
		}
	}
}
