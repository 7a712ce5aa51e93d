/*
 * Handles the server reply to a security answer check for a SecurityQuestionDialog, reading and
 * calling that dialog's fields and methods directly. onSuccess casts the data to ResTO and passes
 * it to handleResponse, while onFailure handles a request that failed outright. Both paths dismiss
 * the loading indicator first and call clearCurrentRequestInfo last, so the dialog's pending
 * request state is reset whatever the outcome.
 */
package com.dorrevik.member.ui;

import android.os.Message;
import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

/**
 * 校验答案请求回调。<br>
 * 封装校验答案请求处理逻辑。
 */
final class CheckAnswerCallback implements DataCallback{

    final SecurityQuestionDialog dialog;

    CheckAnswerCallback(SecurityQuestionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    private void handleResponse(ResTO to) {
        dialog.dismissLoading();
        // A reply counts as failed when errorMessage is non-null or code is positive. For example,
        // code 0 with a null message is success, while an empty but non-null message is still a
        // failure that falls back to the generic failure text.
        if (null != to.errorMessage || to.code > 0) {
            if (!TextUtils.isEmpty(to.errorMessage)) {
                dialog.showError(to.errorMessage);
            } else {
                dialog.showError(dialog.activity.getString(R.string.dcn_check_answer_failed));
            }
            if (null != dialog.callback) {
                // The listener gets the raw code and message, and the message may be empty or
                // null.
                dialog.callback.onMemberCenterError(new DorrevikError(to.code, to.errorMessage));
            }
        } else {
            //当答案校验成功，清除错误记录
            dialog.resetCheckErrors();
            // On success, bindingPhone picks the next step: either send message 100008 with an
            // empty string and close, or switch to question mode and fetch the questions again.
            if (dialog.bindingPhone) {
                Util.showToast(dialog.activity, dialog.activity.getString(R.string.dcn_check_phone_success_to_bind_new_phone));
                if (null != dialog.resultHandler) {
                    Message msg = dialog.resultHandler.obtainMessage(100008, "");
                    msg.sendToTarget();
                }
                dialog.dismiss();
            } else {
                Util.showToast(dialog.activity, dialog.activity.getString(R.string.dcn_check_success_goto_next));
                //进入修改密保模式
                dialog.showQuestionMode();
                //再次获取一次密保信息以更新密保数据
                dialog.requestQuestion(dialog.verifyByAnswer);
            }
        }
        dialog.clearCurrentRequestInfo();
    }

    @Override
    public void onFailure(Throwable t) {
        dialog.dismissLoading();
        dialog.showError(dialog.activity.getString(R.string.dcn_check_answer_failed));
        if (null != dialog.callback) {
            // A null throwable gives an empty message, but getMessage itself may still return
            // null.
            String message = null != t ? t.getMessage() : "";
            dialog.callback.onError(new Error(message));
        }
        //恢复状态
        dialog.clearCurrentRequestInfo();
    }

    @Override
    public void onSuccess(Object data) {
        handleResponse((ResTO) data);
    }
}
