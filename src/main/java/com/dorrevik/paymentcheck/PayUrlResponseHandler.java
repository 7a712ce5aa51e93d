/*
 * Handles the HTTP reply that carries the pay parameters for an order and starts the payment with
 * them. The reply body is stored in RechargeView.aliPayParameters before payWithAliPay is called,
 * so that call gets its parameters from static state. Every outcome clears isPayRequesting, and
 * failure or finish also dismisses the message dialog.
 */
package com.dorrevik.paymentcheck;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.CallbackListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class PayUrlResponseHandler extends AsyncHttpResponseHandler {
    private final Context context;
    private final CallbackListener listener;
    private final String productName;
    private final String extInfo;
    private final float amount;

    PayUrlResponseHandler(Context context, CallbackListener listener, String productName, String extInfo, float amount) {
        super();
        this.context = context;
        this.listener = listener;
        this.productName = productName;
        this.extInfo = extInfo;
        this.amount = amount;
    }

    public final void onSuccess(String content) {
        RechargeView.isPayRequesting = false;
        // An empty body starts no payment, and the dialog is then closed by onFinish.
        if (!TextUtils.isEmpty(content)) {
            RechargeView.aliPayParameters = content;
            RechargeView.payWithAliPay(this.context, this.listener, this.productName, this.extInfo, this.amount);
        }
    }

    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        RechargeView.dismissMessageDialog();
        RechargeView.isPayRequesting = false;
    }

    public final void onFinish() {
        super.onFinish();
        RechargeView.dismissMessageDialog();
        RechargeView.isPayRequesting = false;
    }
}
