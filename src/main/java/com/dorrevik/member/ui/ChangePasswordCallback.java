/*
 * Receives the reply to the password check sent by SecurityQuestionDialog.checkPassword; success
 * and failure both dismiss the dialog's loading window first, and a success is cast to ResTO and
 * examined.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;

final class ChangePasswordCallback implements DataCallback {
	final SecurityQuestionDialog owner;

	ChangePasswordCallback(SecurityQuestionDialog owner) {
		this.owner = owner;
	}

	private void handleResponse(ResTO response) {
		this.owner.dismissLoading();
		if (response.errorMessage != null || response.code > 0) {
			if (!TextUtils.isEmpty(response.errorMessage)) {
				String notice = this.owner.activity
				.getString(R.string.dcn_check_oldpass_newpass);
				// A reply carrying exactly the dcn_check_oldpass_newpass message switches the
				// dialog to question-setting mode; any other non-empty message is shown as an
				// error, and an empty one shows nothing.
				if (notice.equals(response.errorMessage)) {
					this.owner.showQuestionMode();
				} else {
					this.owner.showError(response.errorMessage);
				}
			}
		}
	}

	@Override
	public final void onFailure(Throwable throwable) {
		this.owner.dismissLoading();
	}

	@Override
	public final void onSuccess(Object o) {
		ResTO response = (ResTO) o;

		handleResponse(response);
	}

}
