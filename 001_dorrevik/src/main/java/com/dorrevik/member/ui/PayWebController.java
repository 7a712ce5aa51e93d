package com.dorrevik.member.ui;

import android.view.WindowManager;

import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class PayWebController
{
  final RechargeView payManager;

  public PayWebController(RechargeView rechargeview)
  {
    this.payManager = rechargeview;
  }

  private void showStatus(String message, int statusCode) {
    if (statusCode == 1)
      this.payManager.showLoading(message);
  }

  private static void hideLoading()
  {
    RechargeView.dismissLoading();
  }

  private void showTokenError(String html) {
    if ((html != null) && 
      (html.startsWith("{")) && (html.contains(this.payManager.context.getString(R.string.dcn_token_error)))) {
      TokenErrorDialog dialog = new TokenErrorDialog(this.payManager.context, R.style.dcn_dialog_login);
      WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
      params.width = Util.getInt(this.payManager.context, 460);
      dialog.getWindow().setAttributes(params);
      dialog.show();
    }
  }

  private void destroyWebView()
  {
    if ((RechargeView.dialog != null) && (RechargeView.dialog.isShowing())) {
      RechargeView.dialog.dismiss();
    }
    this.payManager.webView.destroy();
  }

  private void goBack()
  {
    this.payManager.webView.goBack();
  }
}
