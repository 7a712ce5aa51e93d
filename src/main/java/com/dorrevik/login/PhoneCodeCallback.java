/*
 * Handles the reply to a send-code request for RetrievePasswordDialog. A success shows the sent
 * message and starts a countdown on getCodeButton. Any error shows the server text or a generic
 * failure. Both callbacks hide loading first and clear phoneSending last, so a new send is allowed
 * only after the reply is handled.
 */
package com.dorrevik.login;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.StatusListener;
import com.dorrevik.util.R;

/**
 * 发送验证码请求返回的回调
 */
final class PhoneCodeCallback implements DataCallback {
	final RetrievePasswordDialog page;

	PhoneCodeCallback(RetrievePasswordDialog page) {
		this.page = page;
	}

	/**
	 * 发送验证码返回的处理结果
	 * 
	 * @param result
	 */
	private void handleSendCodeResult(ResTO result) {
		page.hideLoading();
		// Only a null message with a code of 0 or less counts as sent, and only then does the
		// countdown start on getCodeButton.
		if (result.errorMessage == null && result.code <= 0) {
			page.showError(page.activity
					.getString(R.string.dcn_send_code_success));

			// A new StatusListener is started on every success and not stored, so the dialog keeps
			// no handle to it.
			new StatusListener(page.activity, page.getCodeButton).start();

		} else {
			if (!TextUtils.isEmpty(result.errorMessage)) {
				page.showError(result.errorMessage);
			} else { // 请求失败
				page.showError(page.activity
						.getString(R.string.dcn_send_code_failed));
			}
		}
		// 发送验证码结束
		page.phoneSending = false;
	}

	/**
	 * There is no retry here; the failure goes to the listener with the throwable's message, or an
	 * empty one, and phoneSending is always cleared last.
	 */
	public final void onFailure(Throwable error) {
		page.hideLoading();

		// 发送验证码失败
		page.showError(page.activity
				.getString(R.string.dcn_send_code_failed));
		// 发送验证码错误
		if (page.listener != null) {
			String message = "";
			if (error != null) {
				// getMessage may return null, and that null is passed on as the Error's message.
				message = error.getMessage();
			}
			page.listener.onError(new Error(message));
		}
		// 发送验证码结束
		page.phoneSending = false;
	}

	public final void onSuccess(Object object) {
		handleSendCodeResult((ResTO) object);
	}

};
