/*
 * Handles the server reply to setting a security question and answer for a SecurityQuestionDialog.
 * An empty userInfo.question means a first binding and a non-empty one means a change, which picks
 * the wording of every message. On success the stored question is replaced and userInfo is sent to
 * resultHandler as message 100006 before the dialog closes. clearSetAnswerRequestInfo runs last on
 * every path, including onFailure.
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
 * 设置答案请求回调。<br>
 * 封装设置答案请求处理逻辑。
 */
final class SetAnswerCallback implements DataCallback{

    // 保存的答案
    private final String answer;
    final SecurityQuestionDialog dialog;

    /**
     * The new question (held in answer) waits until the server confirms, and only then goes into
     * userInfo.question.
     */
    SetAnswerCallback(SecurityQuestionDialog dialog, String answer) {
        this.dialog = dialog;
        this.answer = answer;
    }

    private void handleResponse(ResTO to) {
        dialog.dismissLoading();
        // A reply counts as failed when errorMessage is non-null or code is positive; for example,
        // code 0 with a null message is success.
        if (null != to.errorMessage || to.code > 0) {
            if (!TextUtils.isEmpty(to.errorMessage)) {
                // A server message is shown as a toast, while the fallback text below goes through
                // showError instead.
                Util.showToast(dialog.activity, to.errorMessage);
            } else {
                if (TextUtils.isEmpty(dialog.userInfo.question)) {
                    dialog.showError(dialog.activity.getString(R.string.dcn_bind_answer_failed));
                } else {
                    dialog.showError(dialog.activity.getString(R.string.dcn_change_answer_failed));
                }
            }
            if (null != dialog.callback) {
                // The listener gets the raw code and message, and the message may be empty or
                // null.
                dialog.callback.onMemberCenterError(new DorrevikError(to.code, to.errorMessage));
            }
        } else {
            // This check must come before question is overwritten below. Otherwise the
            // success toast would always use the "change" wording.
            if (TextUtils.isEmpty(dialog.userInfo.question)) {
                Util.showToast(dialog.activity, dialog.activity.getString(R.string.dcn_bind_answer_success));
            } else {
                Util.showToast(dialog.activity, dialog.activity.getString(R.string.dcn_change_answer_success));
            }
            //更新当前用户信息中的密保信息
            dialog.userInfo.question = answer;

            //通知主界面更新用户信息
            if (null != dialog.resultHandler) {
                // The userInfo object, now holding the new question, is the message payload
                // itself.
                Message msg = dialog.resultHandler.obtainMessage(100006, dialog.userInfo);
                msg.sendToTarget();
            }
            dialog.dismiss();
        }
        dialog.clearSetAnswerRequestInfo();
    }

    @Override
    public void onFailure(Throwable t) {
        dialog.dismissLoading();
        // userInfo.question is not changed on failure, so it still tells a first binding from a
        // change.
        if (TextUtils.isEmpty(dialog.userInfo.question)) {
            dialog.showError(dialog.activity.getString(R.string.dcn_bind_answer_failed));
        } else {
            dialog.showError(dialog.activity.getString(R.string.dcn_change_answer_failed));
        }
        if (null != dialog.callback) {
            // A null throwable gives an empty message, but getMessage itself may still return
            // null.
            String message = null != t ? t.getMessage() : "";
            dialog.callback.onError(new Error(message));
        }
        //恢复状态
        dialog.clearSetAnswerRequestInfo();
    }

    @Override
    public void onSuccess(Object data) {
        handleResponse((ResTO) data);
    }
}
