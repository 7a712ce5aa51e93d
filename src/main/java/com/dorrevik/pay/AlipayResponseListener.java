package com.dorrevik.pay;

import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.google.gson.Gson;

final class AlipayResponseListener implements Response.Listener {
	final PayManager payManager;
	AlipayResponseListener(PayManager paramPayManager){
		payManager = paramPayManager;
	}
	private void handleAlipayResponse(String arg0) {
		payManager.payHost.hideProgress();
		Gson localGson = new Gson();
		PayResultTo localPayResultTo = (PayResultTo) localGson.fromJson(arg0, PayResultTo.class);
		if (localPayResultTo.getCode() == 2000) {
			String localString = localPayResultTo.getInfo();
			Runnable alipayRunnable = new AlipayRunnable(payManager, localString);
			new Thread(alipayRunnable).start();
			return;
		}
		payManager.showInfoFailToast();
		Log.e("dorrevik", "alipay" + localPayResultTo.getCode());
	}
	public final void onResponse(Object response) {
		handleAlipayResponse((String)response);
	}
}
