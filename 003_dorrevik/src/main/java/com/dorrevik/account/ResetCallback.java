package com.dorrevik.account;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

/**
 * Applies a reset reply to the host's user; newValue is what the request set, and it is copied
 * into the user and fields only on success.
 */
final class ResetCallback implements DataCallback {
	private final String newValue;
    final AccountActivity host;
	ResetCallback(AccountActivity accountActivity, String value) {
		this.host = accountActivity;
		newValue = value;
	}
	
	private void handleResult(ResTO resTO) {
		
        host.dismissProgress();
        // Any error message, even an empty one, or a positive error code counts as failure; a
        // non-empty server message wins over the generic text.
        if (resTO.errorMessage != null || resTO.code > 0) {
            if (!TextUtils.isEmpty(resTO.errorMessage)) {
                Util.showToastLong(host.context, resTO.errorMessage);
            } else {
                host.showError(host.context.getString(R.string.dcn_resetting_failed));
            }
        } else {
            Util.showToast(host.context,
                host.context.getString(R.string.dcn_resetting_success));
            host.showView(host.accountInfoView);
            host.userNameText.setText(host.user.userName);
            host.passwordText.setText(newValue);
            // The in-memory user takes the new password before deleteUserById runs for its mid.
            host.user.password = newValue;
            if (!TextUtils.isEmpty(host.user.memberNum)) {
                host.memberNumText.setText(host.user.memberNum);
            } else {
                host.memberNumText.setText(host.context.getString(R.string.dcn_not_bind));
            }
            DatabaseUtil.getInstance(host.context).deleteUserById(host.user.mid);
        }
        // Runs on both branches, so the host always hears the request ended.
        host.onRequestFinished();
	}

    @Override
    public final void onFailure(Throwable t) {
        host.dismissProgress();
        host.showError(host.context.getString(R.string.dcn_resetting_failed));
        if (host.listener != null)
            host.listener.onError(new Error(t != null ? t.getMessage() : ""));
        host.onRequestFinished();
    }

    @Override
	public final void onSuccess(final Object output) {
		ResTO resTO = (ResTO) output;
		handleResult(resTO);
	}
}
