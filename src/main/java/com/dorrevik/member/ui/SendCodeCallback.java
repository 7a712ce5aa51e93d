/*
 * Shows the outcome of a request to send a verification code on the owning PhoneCheckDialog, and
 * calls resetSendState on every path so another send can be started.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.StatusListener;
import com.dorrevik.util.Util;

final class SendCodeCallback implements DataCallback {

	final PhoneCheckDialog dialog;

	SendCodeCallback(PhoneCheckDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * 处理发送验证码结果
	 */
	private void handleSendCodeResult(ResTO rt) {
		dialog.dismissLoading();
		if (rt.errorMessage == null && rt.code <= 0) {
			dialog.showError(dialog.activity
					.getString(R.string.dcn_send_code_success));
			// Starts a StatusListener bound to the dialog's code field only after a confirmed
			// send.
			new StatusListener(dialog.activity, dialog.codeText).start();
		} else {
			if (!TextUtils.isEmpty(rt.errorMessage)) {
				// Code 102 replaces the server's text with a fixed warning; any other non-empty
				// message is toasted as sent.
				if (rt.code == 102) {
					dialog.showError(dialog.activity
							.getString(R.string.dcn_phone_num_not_match_warning));
				} else {
					Util.showToast(dialog.activity, rt.errorMessage);
				}
			} else {
				dialog.showError(dialog.activity
						.getString(R.string.dcn_send_code_failed));
			}
		}
		dialog.resetSendState();
	}

	@Override
	public void onSuccess(Object data) {
		handleSendCodeResult((ResTO)data);
	}

	@Override
	public void onFailure(Throwable t) {
		dialog.dismissLoading();
		dialog.showError(dialog.activity.getString(R.string.dcn_send_code_failed));
		if (dialog.listener != null) {
			// The error reaches the listener only when one is set.
			dialog.listener.onError(new Error(t != null ? t.getMessage() : ""));
		}
		dialog.resetSendState();
	}

}
