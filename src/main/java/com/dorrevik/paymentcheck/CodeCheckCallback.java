/*
 * Handles the reply to the SMS-code check started by PaymentCheckDialog.checkPhoneCode. Success
 * finishes the phone step; otherwise the server's message or the generic code-failure text is
 * shown. codeChecking is reset on every path.
 */
package com.dorrevik.paymentcheck;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

final class CodeCheckCallback implements DataCallback {
		private final PaymentCheckDialog dialog;

		CodeCheckCallback(PaymentCheckDialog dialog) {
			this.dialog = dialog;
		}

		private void handleCodeResult(ResTO data) {
			dialog.dismissProgress();
			if (data.errorMessage == null && data.code <= 0) {
				Util.showToast(dialog.activity, dialog.activity
						.getString(R.string.dcn_check_answer_success));
				dialog.finishStep(dialog.phoneStepId);
				
			} else if (!TextUtils.isEmpty(data.errorMessage)) {
				// Unlike the answer callback, the server's message goes to the dialog's error
				// overlay rather than to a toast.
				dialog.showError(data.errorMessage);
			} else {
				dialog.showError(dialog.activity
						.getString(R.string.dcn_check_phone_code_failed));
			}
			dialog.codeChecking = false;
		}

		@Override
		public void onFailure(Throwable error) {
			dialog.dismissProgress();
			Util.showToast(dialog.activity, dialog.activity
					.getString(R.string.dcn_check_phone_code_failed));
			if (null != dialog.callback) {
				String msg = "";
				if (null != error) {
					msg = error.getMessage();
				}
				// A null throwable becomes an Error with an empty message before it is handed to
				// the caller's listener.
				Error e = new Error(msg);
				dialog.callback.onError(e);
			}
			dialog.codeChecking = false;
		}

		@Override
		public void onSuccess(Object data) {
			handleCodeResult((ResTO) data);
		}
	}
