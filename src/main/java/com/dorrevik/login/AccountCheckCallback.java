/*
 * Handles the reply to an account check for RetrievePasswordDialog. A result either moves the
 * dialog to the step that fits the account's memberNum and question or shows an error. A transport
 * failure is retried through the dialog's callbackHandler until maxCheckRetryCount is reached.
 * Retries leave loading shown, and every path clears accountChecking so another check can start.
 */
package com.dorrevik.login;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;

/**
 * 校验账号请求返回的回调
 */
final class AccountCheckCallback implements DataCallback {
	/**
	 * The name passed in by the dialog; it overwrites accountTO.userName after any successful
	 * result.
	 */
	private final String accountName;
	final RetrievePasswordDialog page;

	AccountCheckCallback(RetrievePasswordDialog page, String accountName) {
		this.page = page;
		this.accountName = accountName;
	}

	/**
	 * 验证账号返回的处理结果
	 * 
	 * @param result
	 */
	private void handleCheckResult(ResTO result) {
		page.hideLoading();
		// Success means a null message and a code of 0 or less; any message, even an empty one, or
		// a positive code counts as an error.
		if (result.errorMessage != null || result.code > 0) {
			// Code 102 with the not-found message only shows a prompt; other messages under 102
			// switch to the error step and show the text there.
			if (result.code == 102) {
				if ("该用户不存在".equals(result.errorMessage)) {
					page.showError(result.errorMessage);
				} else {
					page.showStep(page.noVerifyView);
					page.noVerifyMessage.setText(result.errorMessage);
				}
			} else if (!TextUtils.isEmpty(result.errorMessage)) {
				page.showError(result.errorMessage);
			} else {
				// 验证账号失败
				page.showError(page.activity
						.getString(R.string.dcn_check_failed));
			}
		} else {
			// A non-error result is cast to UserTO, so a success reply of another type throws
			// ClassCastException here.
			UserTO userTO = (UserTO) result;
			// An existing accountTO keeps its other fields and only takes mid, memberNum and question
			// from the result.
			if (page.accountTO != null) {
				page.accountTO.mid = userTO.mid;
				page.accountTO.memberNum = userTO.memberNum;
				page.accountTO.question = userTO.question;
				page.questionAsk.setText(page.accountTO.question);
			} else {
				page.accountTO = userTO;
			}
			page.accountTO.userName = accountName;
			// If both memberNum and question are empty, only a failure message is shown, yet
			// onCheckSuccess still runs below.
			if (!TextUtils.isEmpty(userTO.memberNum)
					&& !TextUtils.isEmpty(userTO.question)) {
				// 同时有密保卡号和密保问题，显示输入密保卡和密保的界面
				page.showStep(page.selectMethodView);
				// phoneMode is true only when both options exist; each single-option branch sets
				// it false.
				page.phoneMode = true;
			} else if (!TextUtils.isEmpty(userTO.memberNum)) {
				page.showStep(page.phoneView);
				page.phoneMode = false;
			} else if (!TextUtils.isEmpty(userTO.question)) {
				page.showStep(page.questionView);
				page.phoneMode = false;
				// A freshly assigned accountTO did not get its question text above, so this fills
				// it for the question-only step.
				page.questionAsk.setText(userTO.question);
			} else { // 既没有密保卡号，又没有密保问题
				page.showError(page.activity
						.getString(R.string.dcn_check_failed));
			}
			// 校验成功
			page.updateAnswerInputType();
		}
		// 校验结束
		page.accountChecking = false;
	}

	public final void onFailure(Throwable error) {
		// Each retry posts message 100019 after 3 seconds and leaves the loading view up; the
		// static counter resets only when retries run out.
		if (RetrievePasswordDialog.checkRetryCount < RetrievePasswordDialog.maxCheckRetryCount) {
			page.accountChecking = false;
			// With a maxCheckRetryCount of 3, failures one to three each raise the count and
			// schedule message 100019. The fourth finds 3 < 3 false and reports the error.
			RetrievePasswordDialog.checkRetryCount = RetrievePasswordDialog.checkRetryCount + 1;
			page.callbackHandler.sendEmptyMessageDelayed(100019, 3000L);
		} else {
			RetrievePasswordDialog.checkRetryCount = 0;

			page.hideLoading();
			// 验证账号失败
			page.showError(page.activity
					.getString(R.string.dcn_check_failed));
			// 校验错误
			if (page.listener != null) {
				String message = "";
				if (error != null) {
					// getMessage may return null, and that null becomes the Error's message.
					message = error.getMessage();
				}
				page.listener.onError(new Error(message));
			}
			// 校验结束
			page.accountChecking = false;
		}
	}

	public final void onSuccess(Object object) {
		// The cast assumes the data layer delivers a ResTO here.
		handleCheckResult((ResTO) object);
	}

};
