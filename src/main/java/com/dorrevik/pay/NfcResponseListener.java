package com.dorrevik.pay;

import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.google.gson.Gson;

final class NfcResponseListener implements Response.Listener {
	final PayManager payManager;
	NfcResponseListener(PayManager paramPayManager){
		payManager = paramPayManager;
	}
	private void handleNfcResponse(String arg0) {
		payManager.payHost.hideProgress();
		Gson localGson = new Gson();
		PayResultTo localPayResultTo = (PayResultTo) localGson.fromJson(arg0, PayResultTo.class);
		if (localPayResultTo.getCode() == 2000) {
			String localString = localPayResultTo.getInfo();
			payManager.payWepay(localString);
			return;
		}
		Log.e("dorrevik", "NFC" + localPayResultTo.getCode());
	}
	public final void onResponse(Object response) {
		handleNfcResponse((String)response);
	}
}
