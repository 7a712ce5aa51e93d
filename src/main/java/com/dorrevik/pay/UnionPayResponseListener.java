package com.dorrevik.pay;

import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.google.gson.Gson;

final class UnionPayResponseListener implements Response.Listener {
	final PayManager payManager;
	UnionPayResponseListener(PayManager paramPayManager){
		payManager = paramPayManager;
	}
	private void handleUnionPayResponse(String arg0) {
		payManager.payHost.hideProgress();
		Gson localGson = new Gson();
		PayResultTo localPayResultTo = (PayResultTo) localGson.fromJson(arg0, PayResultTo.class);
		if (localPayResultTo.getCode() == 2000) {
			String localString = localPayResultTo.getInfo();
			payManager.startUnionPay(localString);
			return;
		}
		payManager.showInfoFailToast();
		Log.e("dorrevik", "UP" + localPayResultTo.getCode());
	}
	public final void onResponse(Object response) {
		handleUnionPayResponse((String)response);
	}
}
