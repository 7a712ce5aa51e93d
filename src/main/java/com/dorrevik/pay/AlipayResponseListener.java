/*
 * Handles the reply to PayManager.payAlipay. On code 2000 the info string becomes the order for
 * AlipayRunnable, which runs on its own thread and later posts its result back to the UI thread.
 * Any other code shows the info-failure toast.
 */
package com.dorrevik.pay;

import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.google.gson.Gson;

final class AlipayResponseListener implements Response.Listener<String> {
	final PayManager payManager;
	AlipayResponseListener(PayManager payManager){
		this.payManager = payManager;
	}
	private void handleAlipayResponse(String response) {
		payManager.payHost.hideProgress();
		PayResultTo result = new Gson().fromJson(response, PayResultTo.class);
		if (result.getCode() == 2000) {
			Runnable alipayRunnable = new AlipayRunnable(payManager, result.getInfo());
			new Thread(alipayRunnable).start();
			return;
		}
		payManager.showInfoFailToast();
		Log.e("dorrevik", "alipay" + result.getCode());
	}
	public final void onResponse(String response) {
		handleAlipayResponse(response);
	}
}
