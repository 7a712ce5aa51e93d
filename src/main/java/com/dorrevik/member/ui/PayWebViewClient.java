/*
 * Watches the recharge WebView's navigation and turns result URLs into calls on RechargeView's
 * listener and handler. shouldOverrideUrlLoading matches custom result schemes and sends them to
 * finishRecharge or finishPayment, depending on RechargeView.isPayment. Quick-pay URLs go to the
 * Alipay or UnionPay handlers, and any other URL loads in the same view. Page start and finish
 * show and hide the loading dialog, and each finished page passes its text back through the
 * JavaScript bridge.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrevik.DorrevikError;
import com.dorrevik.util.R;

final class PayWebViewClient extends WebViewClient
{
  final RechargeView payManager;

  public PayWebViewClient(RechargeView rechargeview)
  {
    this.payManager = rechargeview;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView webview, String url)
  {
    super.shouldOverrideUrlLoading(webview, url);
    // Reaching one of these gateway result pages marks the payment finished; the URL is still
    // routed by the checks below.
    if ((url.contains("189hi.cn:7011/djpay/callback")) || (url.contains("wapcashier.alipay.com/cashier/asyn_payment_result.htm")) || (url.contains("www.mo9.com.cn/gateway/wap_gateway.shtml?m=showPayResult")))
    {
      this.payManager.markPayFinished();
    }
    Context context = webview.getContext();
    // The order of the checks matters for fail results: a fail URL goes to finishRecharge in
    // recharge mode and to finishPayment("fail") in payment mode. Example: with isPayment false, a
    // fail URL posts message 100004 but never calls onRechargeSuccess.
    if (url.contains("djpaymentresult://success"))
      return finishRecharge(url);
    if ((url.contains("djpaymentresult://fail")) && (!RechargeView.isPayment))
      return finishRecharge(url);
    if (url.contains("djpaymentresult://wait")) {
      return finishRecharge(url);
    }
    if (url.contains("djpaymentresult://finish?order_no="))
      return finishPayment("success");
    if ((url.contains("djpaymentresult://fail")) && (RechargeView.isPayment))
      return finishPayment("fail");
    if (url.contains("djpaymentresult://unfinish?order_no="))
      return finishPayment("unfinish");
    if ((url.contains("djmembercenter://result")) || (url.contains("djmembercenter%3A%2F%2Fresult")))
    {
      return finishPayment("success");
    }if (url.startsWith("http://quickpay_alipay:")) {
      this.payManager.showLoading(this.payManager.context.getString(R.string.dcn_recharge_web_loading));
      if (!RechargeView.isPayment) {
        return this.payManager.handleAlipayUrl(context, url);
      }
      RechargeView.startPay(this.payManager.context, this.payManager.listener, this.payManager.productName, this.payManager.extInfo, this.payManager.money, this.payManager.orderNo, false);
      return true;
    }
    if (url.startsWith("http://quickpay_udpay:")) {
      return this.payManager.handleUnionPayUrl(context, url);
    }
    // Other URLs load in this same WebView, and returning true stops the default handling.
    webview.loadUrl(url);
    return true;
  }

  @Override
  public final void onLoadResource(WebView view, String url)
  {
    super.onLoadResource(view, url);
  }

  /**
   * Posts message 100005 to the handler and reports success with extInfo; fail and unfinish report
   * a DorrevikError with code 104 instead. It then refreshes the pay config, preloads messages and
   * closes the recharge dialog. It always returns true, so the WebView never loads the result URL.
   */
  final boolean finishPayment(String result)
  {
    if (this.payManager.handler != null)
      this.payManager.handler.obtainMessage(100005, "").sendToTarget();
    if (this.payManager.listener != null) {
      if (result.equals("success"))
        this.payManager.listener.onPaymentSuccess(this.payManager.extInfo);
      if ((result.equals("fail")) || (result.equals("unfinish")))
        this.payManager.listener.onPaymentError(new DorrevikError(104, this.payManager.context.getString(R.string.dcn_rqf_pay_failed)), this.payManager.extInfo);
    }
    RechargeView.fetchPayConfig(this.payManager.context);
    MessageCenterDialog.preloadMessages(this.payManager.context);
    if ((RechargeView.dialog != null) && (RechargeView.dialog.isShowing()))
      RechargeView.dialog.dismiss();
    return true;
  }

  /**
   * Posts message 100004 with the URL to the handler and calls onRechargeSuccess only for a
   * success URL, so wait and fail results reach the handler alone.
   */
  final boolean finishRecharge(String url)
  {
    StringBuilder log = new StringBuilder("mHandlerForUCenterUI = ").append(this.payManager.handler);
    if (this.payManager.handler != null) {
      this.payManager.handler.obtainMessage(100004, url).sendToTarget();
    }
    if ((this.payManager.listener != null) && (url.contains("djpaymentresult://success")))
      this.payManager.listener.onRechargeSuccess("Success");
    RechargeView.fetchPayConfig(this.payManager.context);
    MessageCenterDialog.preloadMessages(this.payManager.context);
    if ((RechargeView.dialog != null) && (RechargeView.dialog.isShowing())) {
      RechargeView.dialog.dismiss();
    }
    return true;
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // For example, this yields "[description:x] [errorCode:-2] [failingUrl:y]", which is passed to
    // the listener as a single Error.
    String message = new StringBuilder().append("[description:").append(description).append("] [errorCode:").append(errorCode).append("] [failingUrl:").append(failingUrl).append("]").toString();
    if (this.payManager.listener != null)
      this.payManager.listener.onError(new Error(message));
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    this.payManager.showLoading(this.payManager.context.getString(R.string.dcn_recharge_web_loading));
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    RechargeView.dismissLoading();
    CookieSyncManager.getInstance().sync();
    // Hands the page text to the bridge's onResult, which only works while the bridge is
    // registered under the name android.
    this.payManager.webView.loadUrl("javascript:android.onResult(document.body.innerText);");
  }
}
