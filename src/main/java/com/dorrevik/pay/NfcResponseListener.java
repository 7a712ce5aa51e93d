/*
 * Handles the reply to PayManager.payNfc. Code 2000 passes the info string to payWepay, which
 * decodes it as JSON for WepayPlugin. Any other code is only logged, with no toast, unlike the
 * other listeners.
 */
package com.dorrevik.pay;

import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.google.gson.Gson;

final class NfcResponseListener implements Response.Listener<String> {
	final PayManager payManager;
	NfcResponseListener(PayManager payManager){
		this.payManager = payManager;
	}
	private void handleNfcResponse(String response) {
		payManager.payHost.hideProgress();
		PayResultTo result = new Gson().fromJson(response, PayResultTo.class);
		if (result.getCode() == 2000) {
			payManager.payWepay(result.getInfo());
			return;
		}
		Log.e("dorrevik", "NFC" + result.getCode());
	}
	public final void onResponse(String response) {
		handleNfcResponse(response);
	}
}
