/*
 * Applies the server's reply to a set or cancel pay-password request made by SetPasswordDialog. On
 * success it updates the shared userInfo, notifies resultHandler and dismisses the dialog; on
 * failure it reports the error through toasts and the CallbackListener. Both paths clear the
 * dialog's cancelPassword and submitting flags, which submitPassword set before sending.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

final class SetPasswordCallback implements DataCallback {

	final SetPasswordDialog dialog;

	/**
	 * The submitted password; empty when the request removes the pay password.
	 */
	private final String password;

	SetPasswordCallback(SetPasswordDialog dialog, String password) {
		this.dialog = dialog;
		this.password = password;
	}

	private void handleSetPasswordResult(ResTO rt) {
		if (rt.errorMessage == null && rt.code <= 0) {
			if (dialog.cancelPassword) {
				Util.showToast(dialog.activity,
						dialog.activity.getString(R.string.dcn_cancel_pay_password_success));
			} else {
				Util.showToast(dialog.activity,
						dialog.activity.getString(R.string.dcn_set_pay_password_success));
			}
			// An empty submitted password means the pay password was removed, so the flag becomes
			// false; any other value sets it true.
			dialog.userInfo.payPassword = !TextUtils.isEmpty(password);
			if (dialog.resultHandler != null) {
				dialog.resultHandler.obtainMessage(100003, dialog.userInfo)
					.sendToTarget();
			}
			dialog.dismiss();
		} else {
			if (!TextUtils.isEmpty(rt.errorMessage)) {
				Util.showToastLong(dialog.activity, " " + rt.errorMessage);
			} else {
				Util.showToast(dialog.activity,
						dialog.activity.getString(R.string.dcn_set_pay_password_failed));
			}
			if (dialog.listener != null) {
				dialog.listener.onMemberCenterError(new DorrevikError(rt.code, rt.errorMessage));
			}
		}
		dialog.cancelPassword = false;
		dialog.submitting = false;
	}

	@Override
	public void onSuccess(Object data) {
		handleSetPasswordResult((ResTO)data);
	}

	@Override
	public void onFailure(Throwable t) {
		Util.showToast(dialog.activity,
				dialog.activity.getString(R.string.dcn_set_pay_password_failed));
		if (dialog.listener != null) {
			dialog.listener.onError(new Error(t != null ? t.getMessage() : ""));
		}
		// Clears both flags so the user can retry, or set a password, after a transport failure.
		dialog.cancelPassword = false;
		dialog.submitting = false;
	}

}
