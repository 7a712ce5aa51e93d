/*
 * Routes a pay task's outcome by static flags on RechargeView. Success goes to the
 * CallbackListener or the web view client, and failure may retry through the SDK pay activity with
 * the order details captured at construction. Both paths clear isAliQuickPayFirst, so each
 * first-attempt mode applies once.
 */
package com.dorrevik.paymentcheck;

import android.content.Context;

import com.alipay.android.app.pay.PayTask.OnPayListener;
import com.dorrevik.CallbackListener;

final class AliPayListener implements OnPayListener {
    private final CallbackListener callback;
    private final String extInfo;
    private final Context context;
    private final String orderNo;
    private final float amount;

    AliPayListener(CallbackListener callbackListener, String extInfo, Context context, String orderNo, float money) {
        this.callback = callbackListener;
        this.extInfo = extInfo;
        this.context = context;
        this.orderNo = orderNo;
        this.amount = money;
    }

    public final void onPaySuccess(Context context, String resultStatus, String memo, String result) {
        if (RechargeView.isPayment) {
            // The callback is used only on a first quick payment with a non-null callback.
            if (!RechargeView.isAliQuickPayFirst || this.callback == null) {
                ((PayResultHandler) RechargeView.webViewClient).notifyPaymentResult("success");
            } else {
                this.callback.onPaymentSuccess(this.extInfo);
            }
        } else {
            ((PayResultHandler) RechargeView.webViewClient).notifyRechargeResult("djpaymentresult://success");
        }
        RechargeView.isAliQuickPayFirst = false;
    }

    public final void onPayFailed(Context context, String resultStatus, String memo, String result) {
        // The retry happens only for a first quick payment, never for a recharge.
        if (RechargeView.isAliQuickPayFirst && RechargeView.isPayment) {
            RechargeView.startSdkPayActivity(this.context, this.callback, this.orderNo, this.extInfo, this.amount);
        }
        RechargeView.isAliQuickPayFirst = false;
    }
}
