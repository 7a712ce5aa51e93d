package com.dorrevik.account;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.CodeCountdownThread;
import com.dorrevik.util.R;

/**
 * 发送验证码请求返回的回调
 */
final class SendCodeCallback implements DataCallback {
	final AccountActivity page;

	SendCodeCallback(AccountActivity page) {
		this.page = page;
	}

	/**
	 * 发送验证码返回的处理结果
	 * 
	 * @param result
	 */
	private void handleSendCodeResult(ResTO result) {
		page.dismissLoading();
		// Only a null message with a code of 0 or less counts as sent, and only then does the
		// countdown start on sendCodeButton.
		if (result.errorMessage == null && result.code <= 0) {
			AccountActivity.showMessage(page, page.activity
					.getString(R.string.dcn_send_code_success));

			new CodeCountdownThread(page.activity, page.sendCodeButton).start();

		} else {
			if (!TextUtils.isEmpty(result.errorMessage)) {
				AccountActivity.showMessage(page, result.errorMessage);
			} else { // 请求失败
				AccountActivity.showMessage(page, page.activity
						.getString(R.string.dcn_send_code_failed));
			}
		}
		// 发送验证码结束
		AccountActivity.onSendCodeFinished(page);
	}

	/**
	 * There is no retry here; the failure goes to the listener with the throwable's message, or an
	 * empty one, and onSendCodeFinished always runs last.
	 */
	public final void onFailure(Throwable error) {
		page.dismissLoading();

		// 发送验证码失败
		AccountActivity.showMessage(page, page.activity
				.getString(R.string.dcn_send_code_failed));
		// 发送验证码错误
		if (page.listener != null) {
			String message = "";
			if (error != null) {
				message = error.getMessage();
			}
			page.listener.onError(new Error(message));
		}
		// 发送验证码结束
		AccountActivity.onSendCodeFinished(page);
	}

	public final void onSuccess(Object object) {
		handleSendCodeResult((ResTO) object);
	}

};
