/*
 * Handles the balance-load reply for a BalancePayView. Success means a null errorMessage and a
 * code of zero or less, and passes the result to updateBalance. Otherwise it shows the server
 * message or a generic load-failed text through showError. A transport failure toasts instead and
 * notifies the static listener. Both paths dismiss loading first and end with startWaitForError.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

final class LoadBalanceCallback implements DataCallback {
    final BalancePayView page;

    LoadBalanceCallback(BalancePayView page) {
        this.page = page;
    }

    private void handleResult(final ResTO result) {
        page.dismissLoading();
        if (result.errorMessage == null && result.code <= 0) {
            page.updateBalance(result);
        } else {
            if (!TextUtils.isEmpty(result.errorMessage)) {
                page.showError(result.errorMessage);
            } else {
                page.showError(page.activity.getString(R.string.dcn_load_balance_failed));
            }
        }
        page.startWaitForError();
    }

    @Override
    public void onFailure(final Throwable error) {
        page.dismissLoading();
        Util.showToast(page.activity, page.activity.getString(R.string.dcn_load_balance_failed));
        // The listener is a static field of BalancePayView, so it is shared by every instance and
        // may be null.
        if (BalancePayView.listener != null) {
            BalancePayView.listener.onError(new Error(error == null ? "" : error.getMessage()));
        }
        page.startWaitForError();
    }

    @Override
    public void onSuccess(final Object data) {
        handleResult((ResTO)data);
    }
}
