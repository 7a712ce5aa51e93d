/*
 * Bridge exposed to the payment page's JavaScript that forwards page calls to the RechargeView it
 * holds: loading status, token-error detection on the page text, closing the recharge dialog with
 * its WebView, and going back.
 */
package com.dorrevik.member.ui;

import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class PayWebController
{
  final RechargeView payManager;

  public PayWebController(RechargeView rechargeview)
  {
    this.payManager = rechargeview;
  }

  @JavascriptInterface
  public void showStatus(String message, int statusCode) {
    // Only status code 1 shows the loading dialog; every other code is ignored.
    if (statusCode == 1)
      this.payManager.showLoading(message);
  }

  @JavascriptInterface
  public static void hideLoading()
  {
    RechargeView.dismissLoading();
  }

  /** The page's text after each load (PayWebViewClient.onPageFinished). */
  @JavascriptInterface
  public void onResult(String html) {
    showTokenError(html);
  }

  @JavascriptInterface
  public void showTokenError(String html) {
    // Text that does not start with "{" and contain the localized token-error string never opens
    // the dialog.
    if ((html != null) && 
      (html.startsWith("{")) && (html.contains(this.payManager.context.getString(R.string.dcn_token_error)))) {
      TokenErrorDialog dialog = new TokenErrorDialog(this.payManager.context, R.style.dcn_dialog_login);
      WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
      params.width = Util.getInt(this.payManager.context, 460);
      dialog.getWindow().setAttributes(params);
      dialog.show();
    }
  }

  @JavascriptInterface
  public void destroyWebView()
  {
    // The recharge dialog is dismissed first, then the WebView is destroyed.
    if ((RechargeView.dialog != null) && (RechargeView.dialog.isShowing())) {
      RechargeView.dialog.dismiss();
    }
    this.payManager.webView.destroy();
  }

  @JavascriptInterface
  public void goBack()
  {
    this.payManager.webView.goBack();
  }
}
