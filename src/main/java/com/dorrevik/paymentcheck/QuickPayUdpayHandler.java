/*
 * Handles a quick-pay reply whose body is a transaction number. It stores the number in the owning
 * view's udpayTn and launches the UnionPay payment activity with it. The busy flag is cleared on
 * every outcome, and unlike the other handlers no message dialog is dismissed.
 */
package com.dorrevik.paymentcheck;

import android.app.Activity;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

final class QuickPayUdpayHandler extends AsyncHttpResponseHandler {
    final RechargeView rechargeView;

    QuickPayUdpayHandler(RechargeView rechargeView) {
        super();
        this.rechargeView = rechargeView;
    }

    public final void onSuccess(String content) {
        this.rechargeView.isQuickPayUdpayBusy = false;
        if (!TextUtils.isEmpty(content)) {
            this.rechargeView.udpayTn = content;
            // The view's context must be an Activity, or this cast throws ClassCastException.
            UPPayAssistEx.startPayByJAR((Activity) this.rechargeView.context, PayActivity.class, null, null, this.rechargeView.udpayTn, "00");
        }
    }

    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.rechargeView.isQuickPayUdpayBusy = false;
    }

    public final void onFinish() {
        super.onFinish();
        this.rechargeView.isQuickPayUdpayBusy = false;
    }
}
