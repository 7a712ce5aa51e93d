/*
 * Handles the result of checking a security answer in RetrievePasswordDialog. Both the result and
 * failure paths hide loading first and clear answerChecking last. A response with a null
 * errorMessage and a code of zero or below moves to the new-password step. Otherwise the server
 * message is shown, or the wrong-answer warning if there is none. A request failure shows the
 * warning and passes the throwable's message to the listener if one is set.
 */
package com.dorrevik.login;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

/**
 * 校验密保请求返回的回调
 */
final class AnswerCheckCallback implements DataCallback {
	final RetrievePasswordDialog page;

	AnswerCheckCallback(RetrievePasswordDialog page) {
		this.page = page;
	}

	/**
	 * 验证密保问题返回的处理结果
	 * 
	 * @param result
	 */
	private void handleAnswerResult(ResTO result) {
		page.hideLoading();
		// Code 0 with no message succeeds; code 1 counts as a wrong answer even without a message.
		if (result.errorMessage == null && result.code <= 0) {
			page.showStep(page.newPasswordView);
		} else { // 有错
			if (!TextUtils.isEmpty(result.errorMessage)) {
				Util.showToastLong(page.activity, result.errorMessage);
			} else {
				page.showError(page.activity
								.getString(R.string.dcn_wrong_answer_warning));
			}
		}
		// 验证结束
		page.answerChecking = false;
	}

	public final void onFailure(Throwable error) {
		page.hideLoading();

		// 验证密保卡的答案失败
		page.showError(page.activity
				.getString(R.string.dcn_wrong_answer_warning));
		// 验证密保卡的答案错误
		if (page.listener != null) {
			// The message stays empty when no throwable was passed.
			String message = "";
			if (error != null) {
				message = error.getMessage();
			}
			page.listener.onError(new Error(message));
		}
		// 验证结束
		page.answerChecking = false;
	}

	public final void onSuccess(Object object) {
		handleAnswerResult((ResTO) object);
	}

};
