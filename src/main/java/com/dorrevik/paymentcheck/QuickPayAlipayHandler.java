/*
 * Follows the same reply flow as the order pay handler, but for quick pay. The body becomes
 * RechargeView.aliPayParameters, and payWithAliPay runs with no callback, product, extra info or
 * amount. The busy flag on the owning view is cleared on success, failure and finish.
 */
package com.dorrevik.paymentcheck;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class QuickPayAlipayHandler extends AsyncHttpResponseHandler {
    final RechargeView rechargeView;

    QuickPayAlipayHandler(RechargeView rechargeView) {
        super();
        this.rechargeView = rechargeView;
    }

    public final void onSuccess(String content) {
        this.rechargeView.isQuickPayAlipayBusy = false;
        if (!TextUtils.isEmpty(content)) {
            RechargeView.aliPayParameters = content;
            RechargeView.payWithAliPay(this.rechargeView.context, null, null, null, 0.0f);
        }
    }

    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        RechargeView.dismissMessageDialog();
        this.rechargeView.isQuickPayAlipayBusy = false;
    }

    public final void onFinish() {
        super.onFinish();
        RechargeView.dismissMessageDialog();
        this.rechargeView.isQuickPayAlipayBusy = false;
    }
}
