/*
 * Turns the register response into LoginView state. A response with a null errorMessage and a code
 * of zero or below is cast to the registered UserTO. It fills the name and password inputs and
 * goes through handleLoginSuccess. Any other response shows the server message or a generic
 * failure. Request failures are retried through the page's handler. onRegisterFinished is called
 * on every path.
 */
package com.dorrevik.account;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.login.LoginView;

/**
 * 注册请求返回的回调
 */
final class RegisterCallback implements DataCallback {
	private final String username;
	final LoginView page;

	RegisterCallback(LoginView page, String username) {
		this.page = page;
		this.username = username;
	}

	/**
	 * 注册返回的处理结果
	 * 
	 * @param result
	 *            返回结果
	 */
	private void handleRegisterResult(ResTO result) {
		// Both conditions must hold: code 0 with no message succeeds, while code 1 fails even when
		// errorMessage is null.
		if (result.errorMessage == null && result.code <= 0) {
			page.dismissProgress();
			Util.showToast(page.activity, page.activity
					.getString(R.string.dcn_register_success));

			// The cast relies on a successful response being a UserTO.
			page.currentUser = (UserTO) result;
			page.nameInput.setText(page.currentUser.userName);
			page.passwordInput.setText(page.currentUser.password);

			// An empty username from the constructor leaves page.username as it was.
			if (!TextUtils.isEmpty(username)) {
				page.username = username;
			}
			page.handleLoginSuccess(page.currentUser);
		} else {
			if (!TextUtils.isEmpty(result.errorMessage)) {
				// The server message is shown with a leading space added.
				Util.showToastLong(page.activity, new StringBuilder(" ")
						.append(result.errorMessage).toString());
			} else { // 注册失败
				page.showError(page.activity
						.getString(R.string.dcn_register_failed));
			}
			page.dismissProgress();
		}
		// 注册结束
		page.onRegisterFinished();
	}

	/**
	 * Shares LoginView's static remainingAttempts with the login and register callbacks. Each
	 * failure posts message 100017 after 3 seconds until maxAttempts is reached; then the count
	 * resets and the error is reported.
	 */
	public final void onFailure(Throwable error) {
		if (LoginView.remainingAttempts < LoginView.maxAttempts) {
			// Registration is marked finished before the retry is scheduled, so message 100017
			// starts it anew.
			page.onRegisterFinished();
			LoginView.remainingAttempts = LoginView.remainingAttempts + 1;
			page.handler.sendEmptyMessageDelayed(100017, 3000L);
		} else {
			// Resetting the shared counter to 0 lets the next request, register or login, get the
			// full number of retries.
			LoginView.remainingAttempts = 0;

			page.dismissProgress();

			// 注册失败
			page.showError(page.activity
					.getString(R.string.dcn_register_failed));
			// 注册错误
			if (page.callback != null) {
				// The error message is empty when no throwable was passed, and getMessage may
				// still give null.
				String message = "";
				if (error != null) {
					message = error.getMessage();
				}
				page.callback.onError(new Error(message));
			}
			// 注册结束
			page.onRegisterFinished();
		}
	}

	public final void onSuccess(Object object) {
		handleRegisterResult((ResTO) object);
	}

};
