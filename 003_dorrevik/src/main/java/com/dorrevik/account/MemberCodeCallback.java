package com.dorrevik.account;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.CodeCountdownThread;
import com.dorrevik.util.R;

/**
 * 申請会员中心验证码回调
 */
final class MemberCodeCallback implements DataCallback {
	final AccountLoginView page;

	MemberCodeCallback(AccountLoginView page) {
		this.page = page;
	}

	private void handleResult(ResTO result) {
		page.dismissLoading();
		if (result.errorMessage == null || result.code <= 0) {
			AccountLoginView.showMessage(page, page.activity
					.getString(R.string.dcn_send_code_success));

			new CodeCountdownThread(page.activity, page.sendCodeButton).start();
		} else {
			if (!TextUtils.isEmpty(result.errorMessage)) {
				AccountLoginView.showMessage(page, result.errorMessage);
			} else { // 请求失败
				AccountLoginView.showMessage(page, page.activity
						.getString(R.string.dcn_send_code_failed));
			}
			// An error result also reaches the listener as a DorrevikError carrying the server code
			// and message.
			if (page.listener != null) {
				page.listener.onMemberCenterError(new DorrevikError(
						result.code, result.errorMessage));
			}
		}
		AccountLoginView.onSendCodeFinished(page);
	}

	/**
	 * Up to maxRetryCount failures each post message 100018 after 3 seconds while loading stays
	 * shown. The static retryCount is shared with RegisterCallback and resets only once retries
	 * run out.
	 */
	public final void onFailure(Throwable error) {
		new StringBuilder("mHttpReqCount get code = ").append(
				AccountLoginView.retryCount);
		if (AccountLoginView.retryCount < AccountLoginView.maxRetryCount) {
			AccountLoginView.onSendCodeFinished(page);
			AccountLoginView.retryCount = AccountLoginView.retryCount + 1;
			page.handler.sendEmptyMessageDelayed(100018, 3000L);
		} else {
			AccountLoginView.retryCount = 0;

			page.dismissLoading();

			// 发送请求失败
			AccountLoginView.showMessage(page, page.activity
					.getString(R.string.dcn_send_code_failed));
			// 请求错误
			if (page.listener != null) {
				String message = "";
				if (error != null) {
					message = error.getMessage();
				}
				page.listener.onError(new Error(message));
			}
			// 请求结束
			AccountLoginView.onSendCodeFinished(page);
		}
	}

	public final void onSuccess(Object object) {
		handleResult((ResTO) object);
	}

};
