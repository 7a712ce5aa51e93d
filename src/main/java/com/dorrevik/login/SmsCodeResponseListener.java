/*
 * Handles LoginView's member-center send-code reply. On success it shows the sent message and
 * starts a StatusListener on getCodeButton. On an error result it shows the server text or a
 * generic failure and reports to callback. Transport failures are retried through
 * LoginView.handler before giving up, and sendingCode is cleared on every path.
 */
package com.dorrevik.login;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.StatusListener;
import com.dorrevik.util.R;

/**
 * 申請会员中心验证码回调
 */
final class SmsCodeResponseListener implements DataCallback {
	final LoginView page;

	SmsCodeResponseListener(LoginView page) {
		this.page = page;
	}

	private void handleResult(ResTO result) {
		page.dismissProgress();
		// Success needs both a null message and a code of 0 or less; an empty message with code 0
		// still counts as an error.
		if (result.errorMessage == null && result.code <= 0) {
			page.showError(page.activity
					.getString(R.string.dcn_send_code_success));

			new StatusListener(page.activity, page.getCodeButton).start();
		} else {
			if (!TextUtils.isEmpty(result.errorMessage)) {
				page.showError(result.errorMessage);
			} else { // 请求失败
				page.showError(page.activity
						.getString(R.string.dcn_send_code_failed));
			}
			// An error result also reaches the listener as a DorrevikError carrying the server code
			// and message.
			if (page.callback != null) {
				page.callback.onMemberCenterError(new DorrevikError(
						result.code, result.errorMessage));
			}
		}
		page.sendingCode = false;
	}

	/**
	 * Up to maxAttempts failures each post message 100018 after 3 seconds while loading stays
	 * shown. The static remainingAttempts is shared with the login and register callbacks and
	 * resets only once retries run out.
	 */
	public final void onFailure(Throwable error) {
		if (LoginView.remainingAttempts < LoginView.maxAttempts) {
			page.sendingCode = false;
			// With a maxAttempts of 2, failures one and two schedule retries; the third gives up
			// and resets the count to 0.
			LoginView.remainingAttempts = LoginView.remainingAttempts + 1;
			page.handler.sendEmptyMessageDelayed(100018, 3000L);
		} else {
			LoginView.remainingAttempts = 0;

			page.dismissProgress();

			// 发送请求失败
			page.showError(page.activity
					.getString(R.string.dcn_send_code_failed));
			// 请求错误
			if (page.callback != null) {
				String message = "";
				if (error != null) {
					// getMessage may return null, and that null becomes the Error's message.
					message = error.getMessage();
				}
				page.callback.onError(new Error(message));
			}
			// 请求结束
			page.sendingCode = false;
		}
	}

	public final void onSuccess(Object object) {
		handleResult((ResTO) object);
	}

};
