/*
 * Receives the result of the security-answer request started by PaymentCheckDialog.checkAnswer and
 * updates that dialog. A successful reply finishes the question step, and any other reply or a
 * transport failure shows a message. The dialog's answerChecking flag is cleared at the end of
 * every path so another answer can be submitted.
 */
package com.dorrevik.paymentcheck;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

final class AnswerCheckCallback implements DataCallback {

	private final PaymentCheckDialog dialog;
	
		AnswerCheckCallback(PaymentCheckDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 *  校验密码密保回调处理
		 * @param data
		 * 			密保校验返回结果 
		 */
		private void handleAnswerResult(ResTO data) {
			this.dialog.dismissProgress();
			// Success needs both a null errorMessage and a code of zero or below; a non-null but
			// empty errorMessage falls through to the generic wrong-answer warning.
			if (data.errorMessage == null && data.code <= 0) {
				Util.showToast(this.dialog.activity, this.dialog.activity
						.getString(R.string.dcn_check_answer_success));
				this.dialog.finishStep(this.dialog.questionStepId);
				
			} else if (!TextUtils.isEmpty(data.errorMessage)) {
				Util.showToastLong(this.dialog.activity, data.errorMessage);
			} else {
				this.dialog.showError(this.dialog.activity
						.getString(R.string.dcn_wrong_answer_warning));
			}
			this.dialog.answerChecking = false;
		}

		@Override
		public void onFailure(Throwable error) {
			this.dialog.dismissProgress();
			this.dialog.showError(this.dialog.activity
					.getString(R.string.dcn_wrong_answer_warning));
			if (null != this.dialog.callback) {
				String msg = "";
				if (null != error) {
					msg = error.getMessage();
				}
				Error e = new Error(msg);
				this.dialog.callback.onError(e);
			}
			this.dialog.answerChecking = false;
		}

		@Override
		public void onSuccess(Object data) {
			handleAnswerResult((ResTO) data);
		}
	}
