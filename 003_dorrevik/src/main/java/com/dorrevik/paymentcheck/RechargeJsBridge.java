package com.dorrevik.paymentcheck;

import android.view.WindowManager.LayoutParams;

import com.dorrevik.member.ui.TokenErrorDialog;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class RechargeJsBridge {
    final RechargeView rechargeView;

    public RechargeJsBridge(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    private void showMessage(String message, int type) {
        if (type == 1) {
            this.rechargeView.showMessageDialog(message);
        }
    }

    private static void dismissMessage() {
        RechargeView.dismissMessageDialog();
    }

    private void showTokenErrorDialog(String str) {
        if (str != null && str.startsWith("{") && str.contains(this.rechargeView.context.getString(R.string.dcn_token_error))) {
            TokenErrorDialog tokenErrorDialog = new TokenErrorDialog(this.rechargeView.context, R.style.dcn_dialog_login);
            LayoutParams attributes = tokenErrorDialog.getWindow().getAttributes();
            attributes.width = Util.getInt(this.rechargeView.context, 460);
            tokenErrorDialog.getWindow().setAttributes(attributes);
            tokenErrorDialog.show();
        }
    }

    private void destroyWebView() {
        if (RechargeView.loadingDialog != null && RechargeView.loadingDialog.isShowing()) {
            RechargeView.loadingDialog.dismiss();
        }
        this.rechargeView.webView.destroy();
    }

    private void goBackWebView() {
        this.rechargeView.webView.goBack();
    }
}
