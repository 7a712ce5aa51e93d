/*
 * Handles the payment reply for a BalancePayView. On success (a null errorMessage and a code of
 * zero or less), it tells the static listener that the static orderId was paid, preloads the
 * message center and closes the static dialog if it is showing. Otherwise showError gets the
 * server message or the generic pay-failed text. Every path, including transport failure, ends
 * with startWaitForResult.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;

final class PayResultCallback implements DataCallback {
    final BalancePayView page;

    PayResultCallback(BalancePayView page) {
        this.page = page;
    }

    private void handleResult(ResTO result) {
        page.dismissLoading();
        if (result.errorMessage == null && result.code <= 0) {
            if (BalancePayView.listener != null) {
                BalancePayView.listener.onPaymentSuccess(BalancePayView.orderId);
            }
            MessageCenterDialog.preloadMessages(page.activity);
            // The static dialog may be null or already closed, so both conditions are checked
            // before dismiss.
            if (BalancePayView.dialog != null && BalancePayView.dialog.isShowing()) {
                BalancePayView.dialog.dismiss();
            }
        } else if (!TextUtils.isEmpty(result.errorMessage)) {
            page.showError(result.errorMessage);
        } else {
            page.showError(page.activity.getString(R.string.dcn_pay_failed));
        }
        page.startWaitForResult();
    }

    @Override
    public void onFailure(final Throwable error) {
        page.dismissLoading();
        page.showError(page.activity.getString(R.string.dcn_pay_failed));
        if (BalancePayView.listener != null) {
            BalancePayView.listener.onError(new Error(error == null ? "" : error.getMessage()));
        }
        page.startWaitForResult();
    }

    @Override
    public void onSuccess(final Object data) {
        handleResult((ResTO)data);
    }
}
