/*
 * Runs the Alipay SDK payment with the order parameters held in RechargeView.aliPayParameters, so
 * those must be set before run starts. The blocking PayTask.pay result is parsed by AlipayResult.
 * A success status ends the flow through the listener or through the web client's finish methods.
 * The pay state is reset on every path.
 */
package com.dorrevik.member.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dorrevik.CallbackListener;
import com.dorrevik.data.AlipayResult;

final class AlipayPayTask
  implements Runnable
{
  private final Context activity;
  private final CallbackListener listener;
  private final String orderNo;
  private final String subject;
  private final float amount;

  AlipayPayTask(Context activity, CallbackListener listener, String orderNo, String subject, float amount)
  {
    this.activity = activity;
    this.listener = listener;
    this.orderNo = orderNo;
    this.subject = subject;
    this.amount = amount;
  }

  @Override
  public final void run()
  {
    // The stored Context must be an Activity, since both PayTask and finish need one.
    PayTask payTask = new PayTask((Activity)this.activity);
    String result = payTask.pay(RechargeView.aliPayParameters);

    AlipayResult payResult = new AlipayResult(result);
    String resultStatus = payResult.resultStatus;

    if (TextUtils.equals(resultStatus, "9000")) {
      if (RechargeView.isPayment) {
        if ((RechargeView.autoPay) && (this.listener != null)) {
          this.listener.onPaymentSuccess(this.orderNo);
          ((Activity)this.activity).finish();
        } else {
          ((PayWebViewClient)RechargeView.webViewClient).finishPayment("success");
        }
      } else
        ((PayWebViewClient)RechargeView.webViewClient).finishRecharge("djpaymentresult://success");
    }
    else if ((!TextUtils.equals(resultStatus, "8000")) && (RechargeView.autoPay) && (RechargeView.isPayment)) {
      ((Activity)this.activity).finish();
      // Reached for any status but 9000 and 8000, and only in auto-pay payment mode: the activity
      // closes and the SDK recharge restarts with the same order, subject and amount.
      RechargeView.startSdkRecharge(this.activity, this.listener, this.subject, this.orderNo, this.amount);
    }

    RechargeView.resetPayState();
  }
}
