/*
 * Completes the request started by ChangePasswordDialog.submit. It hides the loading dialog first
 * and clears the dialog's submitting flag last on both paths, so another submit is accepted
 * afterwards. On success the stored user record is deleted and the dialog closes with
 * passwordChanged set. Failures show an error in the dialog and are passed to the listener when
 * one is set.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

final class PasswordChangeCallback implements DataCallback {
    final ChangePasswordDialog dialog;
    private final String newPassword;

    PasswordChangeCallback(ChangePasswordDialog dialog, String newPassword) {
        this.dialog = dialog;
        this.newPassword = newPassword;
    }

    @Override
    public void onFailure(Throwable throwable) {
        dialog.hideLoading();
        dialog.showError(dialog.activity.getString(R.string.dcn_change_password_fail_warning));
        if (dialog.listener != null) {
            // A null throwable gives an Error with an empty message.
            dialog.listener.onError(new Error(throwable != null? throwable.getMessage(): ""));
        }
        dialog.submitting = false;
    }

    @Override
    public void onSuccess(Object o) {
        final ResTO resTO = (ResTO) o;
        this.dialog.hideLoading();
        // A null message with a code of zero or less is success; a message of "" with code 0
        // counts as failure and shows the generic warning, because "" is not null.
        if (resTO.errorMessage != null || resTO.code > 0) {
            if (!TextUtils.isEmpty(resTO.errorMessage)) {
                dialog.showError(resTO.errorMessage);
            } else {
                dialog.showError(dialog.activity.getString(R.string.dcn_change_password_fail_warning));
            }
            if (dialog.listener != null) {
                dialog.listener.onMemberCenterError(new DorrevikError(resTO.code, resTO.errorMessage));
            }
        } else {
            Util.showToast(dialog.activity, dialog.activity.getString(R.string.dcn_change_password_success));
            // The stored user record for this mid is removed after a successful change, before the
            // dialog is dismissed.
            DatabaseUtil.getInstance(dialog.activity).deleteUserById(dialog.user.mid);
            dialog.passwordChanged = true;
            dialog.dismiss();
        }
        dialog.submitting = false;
    }

}
