/*
 * Keeps the recharge page's JavaScript quiet: alerts are confirmed at once without any dialog,
 * console messages are consumed, and page titles are ignored.
 */
package com.dorrevik.paymentcheck;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RechargeChromeClient extends WebChromeClient {
    final RechargeView rechargeView;

    RechargeChromeClient(RechargeView rechargeView) {
        super();
        this.rechargeView = rechargeView;
    }

    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Confirming releases the page script, which waits until the alert's JsResult is resolved.
        jsResult.confirm();
        return true;
    }

    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }

    public final void onReceivedTitle(WebView webView, String title) {
    }
}
