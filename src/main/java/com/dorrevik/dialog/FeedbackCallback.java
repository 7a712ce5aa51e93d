/*
 * Receives the result of the feedback request sent by FeedbackDialog. handleResult closes the
 * progress dialog and the feedback dialog. It then toasts success, or toasts the server message or
 * a generic failure and reports a DorrevikError to the listener. Both callbacks clear
 * dialog.sending, so a later send click is accepted again.
 */
package com.dorrevik.dialog;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

final class FeedbackCallback implements DataCallback {
    final FeedbackDialog dialog;

    FeedbackCallback(FeedbackDialog feedbackDialog) {
        dialog = feedbackDialog;
    }

    private void handleResult(ResTO response) {
        dialog.dismissProgress();
        dialog.dismiss();
        // Success needs both a null message and a code of zero or below. Code 3 with a null
        // message takes the failure branch and shows the generic failure text.
        if (response.errorMessage == null && response.code <= 0) {
            Util.showToast(dialog.activity,
                    "反馈信息已发送成功，感谢您的建议！");
        } else {
            if (!TextUtils.isEmpty(response.errorMessage)) {
                Util.showToast(dialog.activity, response.errorMessage);
            } else {
                Util.showToast(dialog.activity,
                        "很抱歉，反馈信息发送失败...");
            }
            if (dialog.listener != null) {
                dialog.listener.onMemberCenterError(new DorrevikError(
                        response.code, response.errorMessage));
            }
        }
        dialog.sending = false;
    }

    @Override
    public final void onFailure(Throwable t) {
        dialog.dismissProgress();
        // The dialog stays open, so the guard is cleared for another try.
        dialog.sending = false;
        if (dialog.listener != null)
            dialog.listener.onError(new Error(t != null ? t.getMessage()
                    : ""));
    }

    @Override
    public final void onSuccess(Object output) {
        ResTO response = (ResTO) output;
        handleResult(response);
    }

}
