/*
 * Handles the server's reply to the SMS code check sent by RetrievePasswordDialog.checkCode: on
 * success the dialog moves to the new-password step, otherwise it shows an error. Each path hides
 * the loading dialog first and clears the owner's codeChecking flag last, so checkCode can send
 * again afterwards.
 */
package com.dorrevik.login;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;

/**
 * 验证短信验证码的结果回调
 */
final class CodeVerifyCallback implements DataCallback {

    final RetrievePasswordDialog owner;

    CodeVerifyCallback(RetrievePasswordDialog owner) {
        this.owner = owner;
    }

    private void handleResult(ResTO res) {
        owner.hideLoading();
        if (res.errorMessage == null && res.code <= 0) {
            owner.showStep(owner.newPasswordView);
        } else if (!TextUtils.isEmpty(res.errorMessage)) {
            owner.showError(res.errorMessage);
        } else {
            owner.showError(owner.activity.getString(R.string.dcn_check_failed));
        }
        owner.codeChecking = false;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a ResTO, or the cast throws. It counts as passed only when
        // errorMessage is null and code is zero or less; for example code 1 with a null message
        // shows the generic dcn_check_failed text.
        ResTO res = (ResTO) result;
        owner.hideLoading();
        if (res.errorMessage == null && res.code <= 0) {
            // 转到输入新密码
            owner.showStep(owner.newPasswordView);
        } else {
            // An empty but non-null message is not shown; it falls back to the generic text.
            if (!TextUtils.isEmpty(res.errorMessage)) {
                owner.showError(res.errorMessage);
            } else {
                owner.showError(owner.activity.getString(R.string.dcn_check_failed));
            }
        }
        owner.codeChecking = false;
    }

    @Override
    public final void onFailure(Throwable ex) {
        owner.hideLoading();
        owner.showError(owner.activity.getString(R.string.dcn_check_failed));
        // The listener gets an Error carrying the exception's message, or an empty message when ex
        // is null.
        if (owner.listener != null) {
            String message = "";
            if (ex != null) {
                message = ex.getMessage();
            }
            owner.listener.onError(new Error(message));
        }
        owner.codeChecking = false;
    }
}
