/*
 * Handles script feedback for the recharge WebView: alerts are confirmed at once with no dialog,
 * console messages are consumed and titles are ignored.
 */
package com.dorrevik.member.ui;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RechargeChromeClient extends WebChromeClient {
	final RechargeView rchv;
	RechargeChromeClient(RechargeView rechargeView){
		this.rchv=rechargeView;
	}
	 @Override  
    public boolean onJsAlert(WebView view, String url, String message,  
            final JsResult result) {  
        // Confirming the result and returning true lets page script continue past the alert
        // without any dialog.
        result.confirm();  
        return true;  
    }  
	
	public boolean onConsoleMessage(ConsoleMessage cm){
		return true;
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
	}
}
