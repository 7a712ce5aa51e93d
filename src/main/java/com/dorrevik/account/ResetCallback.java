/*
 * Handles the reply to a password reset for the retrieve-password dialog. onSuccess casts the
 * output to ResTO and passes it to handleResult. There, an error message or a positive code counts
 * as failure. Otherwise the completion step shows the name, the new password and the phone, and
 * the stored user row for mid is deleted. Both paths end with disableNextStep, and onFailure also
 * reports to the listener when one is set.
 */
package com.dorrevik.account;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.login.RetrievePasswordDialog;

final class ResetCallback implements DataCallback {
	private final String newValue;
    final RetrievePasswordDialog host;
	ResetCallback(RetrievePasswordDialog accountActivity, String value) {
		this.host = accountActivity;
		newValue = value;
	}
	
	private void handleResult(ResTO resTO) {
		
        host.hideLoading();
        // Any non-null message, even an empty one, or a code above zero means failure. For
        // example, code 0 with a null message is success, while code 2 with an empty message shows
        // the generic failure text.
        if (resTO.errorMessage != null || resTO.code > 0) {
            if (!TextUtils.isEmpty(resTO.errorMessage)) {
                Util.showToastLong(host.activity, resTO.errorMessage);
            } else {
                host.showError(host.activity.getString(R.string.dcn_resetting_failed));
            }
        } else {
            Util.showToast(host.activity,
                host.activity.getString(R.string.dcn_resetting_success));
            host.showStep(host.completeView);
            host.completeName.setText(host.accountTO.userName);
            host.completePassword.setText(newValue);
            // The in-memory user takes the new password before deleteUserById runs for its mid.
            host.accountTO.password = newValue;
            if (!TextUtils.isEmpty(host.accountTO.memberNum)) {
                host.completePhone.setText(host.accountTO.memberNum);
            } else {
                // An empty memberNum shows the not-bound text instead of a blank phone field.
                host.completePhone.setText(host.activity.getString(R.string.dcn_not_bind));
            }
            DatabaseUtil.getInstance(host.activity).deleteUserById(host.accountTO.mid);
        }
        host.disableNextStep();
	}

    @Override
    public final void onFailure(Throwable t) {
        host.hideLoading();
        host.showError(host.activity.getString(R.string.dcn_resetting_failed));
        // A null throwable is reported as an Error with an empty message.
        if (host.listener != null)
            host.listener.onError(new Error(t != null ? t.getMessage() : ""));
        host.disableNextStep();
    }

    @Override
	public final void onSuccess(final Object output) {
		ResTO resTO = (ResTO) output;
		handleResult(resTO);
	}
}
