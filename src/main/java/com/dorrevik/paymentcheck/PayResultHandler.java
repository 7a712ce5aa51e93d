/*
 * Uses the paymentcheck RechargeView's handler, callback listener and extInfo. Both methods end by
 * closing the static loading dialog and returning true, so a link they handle counts as consumed.
 */
package com.dorrevik.paymentcheck;

import android.webkit.WebViewClient;

import com.dorrevik.DorrevikError;
import com.dorrevik.util.R;

/**
 * The result links of this package's pay and recharge page, reported as
 * com.dorrevik.member.ui.PayWebViewClient's finishPayment and finishRecharge report them.
 */
final class PayResultHandler extends WebViewClient {
    final RechargeView rechargeView;

    PayResultHandler(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    final boolean notifyPaymentResult(String result) {
        if (rechargeView.handler != null) {
            // The handler is told before the listener, whatever the result.
            rechargeView.handler.obtainMessage(100005, "").sendToTarget();
        }
        if (rechargeView.callbackListener != null) {
            // Only success, fail and unfinish reach the listener. Any other result, such as
            // cancel, only notifies the handler and closes the dialog. The result must not be
            // null.
            if (result.equals("success")) {
                rechargeView.callbackListener.onPaymentSuccess(rechargeView.extInfo);
            }
            if (result.equals("fail") || result.equals("unfinish")) {
                rechargeView.callbackListener.onPaymentError(new DorrevikError(104,
                        rechargeView.context.getString(R.string.dcn_rqf_pay_failed)), rechargeView.extInfo);
            }
        }
        RechargeView.dismissLoadingDialog();
        return true;
    }

    final boolean notifyRechargeResult(String url) {
        if (rechargeView.handler != null) {
            rechargeView.handler.obtainMessage(100004, url).sendToTarget();
        }
        if (rechargeView.callbackListener != null && url.contains("djpaymentresult://success")) {
            rechargeView.callbackListener.onRechargeSuccess("Success");
        }
        RechargeView.dismissLoadingDialog();
        return true;
    }
}
