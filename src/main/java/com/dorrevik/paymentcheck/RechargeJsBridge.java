/*
 * Exposes methods the recharge page's JavaScript can call to drive native UI. These show and
 * dismiss the message dialog, open a token-error dialog, and destroy or navigate back in the
 * owning view's web view.
 */
package com.dorrevik.paymentcheck;

import android.view.WindowManager.LayoutParams;
import android.webkit.JavascriptInterface;

import com.dorrevik.member.ui.TokenErrorDialog;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class RechargeJsBridge {
    final RechargeView rechargeView;

    public RechargeJsBridge(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    @JavascriptInterface
    public void showMessage(String message, int type) {
        // Only type 1 shows a dialog, and every other type is ignored.
        if (type == 1) {
            this.rechargeView.showMessageDialog(message);
        }
    }

    @JavascriptInterface
    public static void dismissMessage() {
        RechargeView.dismissMessageDialog();
    }

    @JavascriptInterface
    public void showTokenErrorDialog(String message) {
        // The dialog opens only for a message that starts with '{' and contains the localized
        // token-error string.
        if (message != null && message.startsWith("{") && message.contains(this.rechargeView.context.getString(R.string.dcn_token_error))) {
            TokenErrorDialog tokenErrorDialog = new TokenErrorDialog(this.rechargeView.context, R.style.dcn_dialog_login);
            LayoutParams attributes = tokenErrorDialog.getWindow().getAttributes();
            attributes.width = Util.getInt(this.rechargeView.context, 460);
            // The attributes are set back before show() so the dialog opens at that width.
            tokenErrorDialog.getWindow().setAttributes(attributes);
            tokenErrorDialog.show();
        }
    }

    @JavascriptInterface
    public void destroyWebView() {
        // The loading dialog is closed first so it does not outlive the destroyed web view.
        if (RechargeView.loadingDialog != null && RechargeView.loadingDialog.isShowing()) {
            RechargeView.loadingDialog.dismiss();
        }
        this.rechargeView.webView.destroy();
    }

    @JavascriptInterface
    public void goBackWebView() {
        this.rechargeView.webView.goBack();
    }
}
