/*
 * Handles the reply to the SMS send request made by PaymentCheckDialog.sendPhoneCode. On success
 * it reports through the dialog's error overlay and starts a StatusListener on the get-code view.
 * Otherwise it shows a mismatch warning, the server's text or a generic failure. phoneSending is
 * reset on every path.
 */
package com.dorrevik.paymentcheck;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.StatusListener;
import com.dorrevik.util.Util;

final class SendCodeCallback implements DataCallback {
		private final PaymentCheckDialog dialog;

		SendCodeCallback(PaymentCheckDialog dialog) {
			this.dialog = dialog;
		}

		private void handleSendResult(ResTO data) {
			dialog.dismissProgress();
			if (data.errorMessage == null && data.code <= 0) {
				dialog.showError(dialog.activity
						.getString(R.string.dcn_send_code_success));
				new StatusListener(dialog.activity, dialog.getCodeView).start();
			} else if (!TextUtils.isEmpty(data.errorMessage)) {
				// Code 102 with a message shows the local phone-number mismatch warning instead of
				// the server's text; other messages go to a toast.
				if (data.code == 102) {
					dialog.showError(dialog.activity
							.getString(R.string.dcn_phone_num_not_match_warning));
				} else {
					Util.showToast(dialog.activity, data.errorMessage);
				}
			} else {
				dialog.showError(dialog.activity
						.getString(R.string.dcn_send_code_failed));
			}
			dialog.phoneSending = false;
		}

		@Override
		public void onFailure(Throwable error) {
			dialog.dismissProgress();
			dialog.showError(dialog.activity
					.getString(R.string.dcn_send_code_failed));
			if (null != dialog.callback) {
				String msg = "";
				if (null != error) {
					msg = error.getMessage();
				}
				Error e = new Error(msg);
				dialog.callback.onError(e);
			}
			dialog.phoneSending = false;
		}

		@Override
		public void onSuccess(Object data) {
			handleSendResult((ResTO) data);
		}
	}
