/*
 * Turns the reply to a verification-code check into feedback on the owning PhoneCheckDialog: a
 * success toast and result, an inline error, or a toast plus listener error on transport failure.
 * Each path hides the loading indicator first and clears the dialog's codeChecking flag last.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

/**
 * Handles the reply to a verification-code check. The check can be repeated whatever the result.
 */
final class CheckCodeCallback implements DataCallback {

	final PhoneCheckDialog dialog;

	CheckCodeCallback(PhoneCheckDialog dialog) {
		this.dialog = dialog;
	}

	private void handleCheckCodeResult(ResTO rt) {
		dialog.dismissLoading();
		// Success needs both a null errorMessage and code <= 0; for example code 0 with no message
		// succeeds, while code 3 with no message shows the generic failure text.
		if (rt.errorMessage == null && rt.code <= 0) {
			Util.showToast(dialog.activity, dialog.activity
					.getString(R.string.dcn_check_answer_success));
			// Only a successful check reports the phone step and closes the dialog.
			dialog.sendResultAndDismiss(dialog.phoneStep);
		} else {
			if (!TextUtils.isEmpty(rt.errorMessage)) {
				dialog.showError(rt.errorMessage);
			} else {
				dialog.showError(dialog.activity
						.getString(R.string.dcn_check_phone_code_failed));
			}
		}
		dialog.codeChecking = false;
	}

	@Override
	public void onSuccess(Object data) {
		handleCheckCodeResult((ResTO)data);
	}

	@Override
	public void onFailure(Throwable t) {
		dialog.dismissLoading();
		Util.showToast(dialog.activity,
				dialog.activity
						.getString(R.string.dcn_check_phone_code_failed));
		if (dialog.listener != null) {
			// A null throwable still produces an Error, with an empty message.
			dialog.listener.onError(new Error(t != null ? t.getMessage() : ""));
		}
		dialog.codeChecking = false;
	}

}
