/*
 * Handles the server reply to a PhoneCheckDialog answer check. Success means a null errorMessage
 * and a code of zero or less. It toasts, then sends the question-step result to the dialog's
 * handler and dismisses the dialog. Otherwise it shows the server message as a long toast, or a
 * wrong-answer error when that message is empty.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

final class AnswerCheckCallback implements DataCallback {
    final PhoneCheckDialog page;

    AnswerCheckCallback(PhoneCheckDialog page) {
        this.page = page;
    }

    private void handleResult(ResTO result) {
        page.dismissLoading();
        if (result.errorMessage == null && result.code <= 0) {
            Util.showToast(page.activity, page.activity.getString(R.string.dcn_check_answer_success));
            // questionStep makes sendResultAndDismiss post message 100012.
            page.sendResultAndDismiss(page.questionStep);
        } else {
            if (!TextUtils.isEmpty(result.errorMessage)) {
                Util.showToastLong(page.activity, result.errorMessage);
            } else {
                page.showError(page.activity.getString(R.string.dcn_wrong_answer_warning));
            }
        }
        // This flag is cleared on every path, as onFailure also does. While it is set, checkAnswer
        // returns at once, so leaving it set would block later attempts.
        page.answerChecking = false;
    }

    @Override
    public void onFailure(final Throwable error) {
        page.dismissLoading();
        page.showError(page.activity.getString(R.string.dcn_wrong_answer_warning));
        if (page.listener != null) {
            page.listener.onError(new Error(error == null ? "" : error.getMessage()));
        }
        page.answerChecking = false;
    }

    @Override
    public void onSuccess(final Object data) {
        handleResult((ResTO)data);
    }
}
