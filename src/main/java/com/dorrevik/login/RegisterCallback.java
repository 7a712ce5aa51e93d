/*
 * Handles the result of a name-based registration. On success it takes the returned user, sets its
 * password from the registration password field, fills the login fields and goes on as a login. On
 * failure it retries through message 100016 after 3 seconds until the shared attempt counter
 * reaches maxAttempts, then shows an error and notifies the callback.
 */
package com.dorrevik.login;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

final class RegisterCallback implements DataCallback {
	final LoginView owner;
	private final String account;

	RegisterCallback(LoginView owner) {
		this.owner = owner;
		account = null;
	}

	public final void onSuccess(Object data) {
		ResTO res = (ResTO) data;
		handleResult(res);
	}

	public final void onFailure(Throwable error) {
		// retry after 3 seconds until the attempt limit is reached
		if (LoginView.remainingAttempts >= LoginView.maxAttempts) {
			// Resetting the counter starts the next registration from zero. With maxAttempts 2 and
			// a counter starting at 0, the third failure is the one reported.
			LoginView.remainingAttempts = 0;
			owner.dismissProgress();
			owner.showError(owner.activity
					.getString(R.string.dcn_register_failed));
			if (owner.callback != null) {
				// A null error gives an empty message for the Error passed to onError.
				String errorStr = "";
				if (error != null) {
					errorStr = error.getMessage();
				}
				owner.callback.onError(new Error(errorStr));
			}
			owner.onRegisterFinished();
			return;
		}
		// inProgress is cleared and the registration finished before the message 100016 retry is
		// queued, so that retry can start a new request.
		ConnectUrls.inProgress = false;
		owner.onRegisterFinished();
		LoginView.remainingAttempts++;
		owner.handler.sendEmptyMessageDelayed(100016, 3000L);
	}

	private void handleResult(ResTO res) {
		// Any non-null errorMessage or positive code counts as failure, and an empty message falls
		// back to dcn_register_failed.
		if (res.errorMessage != null || res.code > 0) {
			if (!TextUtils.isEmpty(res.errorMessage)) {
				owner.showError(res.errorMessage);
			} else {
				owner.showError(owner.activity
						.getString(R.string.dcn_register_failed));
			}
			owner.dismissProgress();
		} else {
			owner.dismissProgress();
			Util.showToast(owner.activity,
					owner.activity.getString(R.string.dcn_register_success));
			owner.currentUser = (UserTO) res;
			// The typed registration password overwrites the response's password before it is
			// copied into passwordInput and passed to handleLoginSuccess.
			owner.currentUser.password = owner.registerPasswordInput.getText()
					.toString();
			owner.nameInput.setText(owner.currentUser.userName);
			owner.passwordInput.setText(owner.currentUser.password);
			if (!TextUtils.isEmpty(account)) {
				owner.username = account;
			}
			owner.handleLoginSuccess(owner.currentUser);
		}
		// Runs for both outcomes, after the progress dialog has been dismissed.
		owner.onRegisterFinished();
	}
}
