/*
 * Applies the outcome of a reset request to a RetrievePasswordDialog. A result counts as success
 * only when errorMessage is null and code is zero or negative. On success it moves to the
 * completion view, shows the user name, the new value and the member number or a not-bound text,
 * stores the new value in accountTO, and deletes the stored database record for accountTO.mid. On
 * a server error it shows either the server message as a long toast or a generic failure error.
 * Every path, including transport failure, hides loading and ends with disableNextStep.
 */
package com.dorrevik.login;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

/** 密码修改完成后的回调。 */
final class ResetResultCallback implements DataCallback {
    final RetrievePasswordDialog page;
    /**
     * The submitted value. It is shown on the completion view and copied into accountTO only after
     * a successful result.
     */
    private final String newValue;

    ResetResultCallback(RetrievePasswordDialog page, String newValue) {
        this.page = page;
        this.newValue = newValue;
    }

    private void handleResult(final ResTO result) {
        page.hideLoading();
        if (result.errorMessage == null && result.code <= 0) {
            Util.showToast(page.activity, page.activity.getString(R.string.dcn_resetting_success));
            page.showStep(page.completeView);
            page.completeName.setText(page.accountTO.userName);
            page.completePassword.setText(newValue);
            page.accountTO.password = newValue;
            if (!TextUtils.isEmpty(page.accountTO.memberNum)){
                page.completePhone.setText(page.accountTO.memberNum);
            } else {
                page.completePhone.setText(page.activity.getString(R.string.dcn_not_bind));
            }
            DatabaseUtil.getInstance(page.activity).deleteUserById(page.accountTO.mid);
        } else {
            // A server message that is empty but not null lands here too and gets the generic
            // failure text.
            if (TextUtils.isEmpty(result.errorMessage)) {
                page.showError(page.activity.getString(R.string.dcn_resetting_failed));
            } else {
                Util.showToastLong(page.activity, result.errorMessage);
            }
        }
        page.disableNextStep();
    }

    @Override
    public void onFailure(final Throwable error) {
        page.hideLoading();
        page.showError(page.activity.getString(R.string.dcn_resetting_failed));
        if (page.listener != null) {
            // A null throwable is reported with an empty message instead of failing on getMessage.
            page.listener.onError(new Error(error == null ? "" : error.getMessage()));
        }
        page.disableNextStep();
    }

    @Override
    public void onSuccess(final Object data) {
        handleResult((ResTO) data);
    }
}
