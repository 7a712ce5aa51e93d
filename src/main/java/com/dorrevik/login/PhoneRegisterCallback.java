/*
 * Handles the result of a phone-code registration. On success it fills the login fields from the
 * returned user, records the account name and goes on as a login. On failure it retries through
 * message 100017 after 3 seconds until the shared attempt counter reaches maxAttempts, then
 * reports the error. Every path ends in onRegisterFinished.
 */
package com.dorrevik.login;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

final class PhoneRegisterCallback implements DataCallback {
	final LoginView owner;
	private final String account;

	PhoneRegisterCallback(LoginView loginView, String username) {
		this.owner = loginView;
		this.account = username;
	}

	public final void onSuccess(Object data) {
		ResTO res = (ResTO) data;
		handleResult(res);
	}

	public final void onFailure(Throwable error) {
		// retry after 3 seconds until the attempt limit is reached
		if (LoginView.remainingAttempts >= LoginView.maxAttempts) {
			// Resetting the counter lets the next registration count its attempts from zero.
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
		// Clearing inProgress lets the retried request through, and onRegisterFinished runs before
		// the retry is queued.
		ConnectUrls.inProgress = false;
		owner.onRegisterFinished();
		LoginView.remainingAttempts++;
		owner.handler.sendEmptyMessageDelayed(100017, 3000L);
	}

	private void handleResult(ResTO res) {
		// Any non-null errorMessage or positive code counts as failure, the converse of the
		// success test in LoginResultTask.
		if (res.errorMessage != null || res.code > 0) {
			if (!TextUtils.isEmpty(res.errorMessage)) {
				// A server message is shown as a long toast prefixed with a space, instead of
				// going through showError as in RegisterCallback.
				Util.showToastLong(owner.activity, " " + res.errorMessage);
			} else {
				owner.showError(owner.activity
						.getString(R.string.dcn_register_failed));
			}
			owner.dismissProgress();
		} else {
			owner.dismissProgress();
			Util.showToast(owner.activity,
					owner.activity.getString(R.string.dcn_register_success));
			// The response must be a UserTO, and its own password goes into the field, unlike
			// RegisterCallback, which uses the typed password.
			owner.currentUser = (UserTO) res;
			owner.nameInput.setText(owner.currentUser.userName);
			owner.passwordInput.setText(owner.currentUser.password);
			// account replaces the view's username only when it is non-empty.
			if (!TextUtils.isEmpty(account)) {
				owner.username = account;
			}
			owner.handleLoginSuccess(owner.currentUser);
		}
		owner.onRegisterFinished();
	}
}
