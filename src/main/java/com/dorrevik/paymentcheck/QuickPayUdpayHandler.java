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

    public final void onSuccess(String str) {
        this.rechargeView.isQuickPayUdpayBusy = false;
        if (!TextUtils.isEmpty(str)) {
            this.rechargeView.udpayTn = str;
            UPPayAssistEx.startPayByJAR((Activity) this.rechargeView.context, PayActivity.class, null, null, this.rechargeView.udpayTn, "00");
        }
    }

    public final void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
        this.rechargeView.isQuickPayUdpayBusy = false;
    }

    public final void onFinish() {
        super.onFinish();
        this.rechargeView.isQuickPayUdpayBusy = false;
    }
}
