/*
 * Handles the HTTP reply that carries Alipay order parameters. A non-empty body is stored in
 * RechargeView.aliPayParameters, and the Alipay payment then starts for the same order, subject
 * and amount. Every outcome clears the pay-started state. Failure and finish also dismiss the
 * loading dialog.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.CallbackListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class PayTokenCallback extends AsyncHttpResponseHandler
{
  private final String orderNo;
  private final Context activity;
  private final CallbackListener listener;
  private final String subject;
  private final float amount;

  PayTokenCallback(Context activity, CallbackListener listener, String orderNo, String subject, float amount)
  {
    this.activity = activity;
    this.listener = listener;
    this.orderNo = orderNo;
    this.subject = subject;
    this.amount = amount;
  }

  @Override
  public final void onSuccess(String content) {
    RechargeView.resetPayStarted();
    // An empty body starts nothing; the library still calls onFinish afterwards, which dismisses
    // the loading dialog.
    if (!TextUtils.isEmpty(content)) {
      RechargeView.aliPayParameters = content;
      RechargeView.startAlipayPay(this.activity, this.listener, this.orderNo, this.subject, this.amount);
    }
  }

  @Override
  public final void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    RechargeView.dismissLoading();
    RechargeView.resetPayStarted();
  }

  @Override
  public final void onFinish() {
    super.onFinish();
    RechargeView.dismissLoading();
    RechargeView.resetPayStarted();
  }
}
