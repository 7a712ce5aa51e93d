package com.dorrevik.account;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

/**
 * 注册请求返回的回调
 */
final class RegisterCallback implements DataCallback {
	private final String username;
	final AccountLoginView page;

	RegisterCallback(AccountLoginView page, String username) {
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
		// Success needs a null message and a code of 0 or less; the result is then a UserTO whose
		// name and password fill the login fields.
		if (result.errorMessage == null && result.code <= 0) {
			page.dismissLoading();
			Util.showToast(page.activity, page.activity
					.getString(R.string.dcn_register_success));

			page.userTO = (UserTO) result;
			page.usernameView.setText(page.userTO.userName);
			page.passwordView.setText(page.userTO.password);

			if (!TextUtils.isEmpty(username)) {
				page.username = username;
			}
			AccountLoginView.onRegisterSuccess(page, page.userTO);
		} else {
			if (!TextUtils.isEmpty(result.errorMessage)) {
				Util.showToastLong(page.activity, new StringBuilder(" ")
						.append(result.errorMessage).toString());
			} else { // 注册失败
				AccountLoginView.showMessage(page, page.activity
						.getString(R.string.dcn_register_failed));
			}
			page.dismissLoading();
		}
		// 注册结束
		AccountLoginView.onRegisterFinished(page);
	}

	/**
	 * Shares the static retryCount with MemberCodeCallback. Each failure posts message 100017
	 * after 3 seconds until maxRetryCount is reached; then the count resets and the error is
	 * reported.
	 */
	public final void onFailure(Throwable error) {
		new StringBuilder("mHttpReqCount register phone = ")
				.append(AccountLoginView.retryCount);
		if (AccountLoginView.retryCount < AccountLoginView.maxRetryCount) {
			AccountLoginView.onRegisterFinished(page);
			AccountLoginView.retryCount = AccountLoginView.retryCount + 1;
			page.handler.sendEmptyMessageDelayed(100017, 3000L);
		} else {
			AccountLoginView.retryCount = 0;

			page.dismissLoading();

			// 注册失败
			AccountLoginView.showMessage(page, page.activity
					.getString(R.string.dcn_register_failed));
			// 注册错误
			if (page.listener != null) {
				String message = "";
				if (error != null) {
					message = error.getMessage();
				}
				page.listener.onError(new Error(message));
			}
			// 注册结束
			AccountLoginView.onRegisterFinished(page);
		}
	}

	public final void onSuccess(Object object) {
		handleRegisterResult((ResTO) object);
	}

};
