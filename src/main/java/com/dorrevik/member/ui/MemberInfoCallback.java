/*
 * Replaces a BalancePayView's user object with freshly fetched member info. On success (a null
 * errorMessage and a code of zero or less), the reply itself becomes the new page.userTO and is
 * shown through updateUserInfo. On a server error, a non-empty message is toasted and the static
 * listener receives a DorrevikError carrying the result code and message.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

final class MemberInfoCallback implements DataCallback {
    final BalancePayView page;

    MemberInfoCallback(BalancePayView page) {
        this.page = page;
    }

    private void handleResult(final ResTO result) {
        page.dismissLoading();
        if (result.errorMessage == null && result.code <= 0) {
            // The reply must actually be a UserTO; any other ResTO subtype throws
            // ClassCastException here.
            UserTO userInfo = (UserTO)result;
            // These four fields are copied from the current object, because the fetched copy
            // replaces it whole; without this they would take whatever the reply holds.
            userInfo.nickName = page.userTO.nickName;
            userInfo.userType = page.userTO.userType;
            userInfo.token = page.userTO.token;
            userInfo.tokenSecret = page.userTO.tokenSecret;
            page.userTO = userInfo;
            page.updateUserInfo();
        } else {
            if (!TextUtils.isEmpty(result.errorMessage)) {
                Util.showToast(page.activity, result.errorMessage);
            }
            // The listener is notified even when the server sent no message, with a null or empty
            // text and the raw code.
            if (BalancePayView.listener != null) {
                BalancePayView.listener.onMemberCenterError(
                        new DorrevikError(result.code, result.errorMessage));
            }
        }
    }

    @Override
    public void onFailure(final Throwable error) {
        // Transport failures reach only the listener; the loading indicator goes.
        page.dismissLoading();
        if (BalancePayView.listener != null) {
            BalancePayView.listener.onError(new Error(error == null ? "" : error.getMessage()));
        }
    }

    @Override
    public void onSuccess(final Object data) {
        handleResult((ResTO)data);
    }
}
