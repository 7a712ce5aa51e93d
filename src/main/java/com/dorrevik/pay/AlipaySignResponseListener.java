package com.dorrevik.pay;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.util.PreferenceHelper;
import com.google.gson.Gson;

final class AlipaySignResponseListener implements Response.Listener {
	final PayManager payManager;
	AlipaySignResponseListener(PayManager paramPayManager){
		payManager = paramPayManager;
	}
	private void handleAlipaySignResponse(String arg0) {
		payManager.payHost.hideProgress();
		Gson localGson = new Gson();
		PayResultTo localPayResultTo = (PayResultTo) localGson.fromJson(arg0, PayResultTo.class);
		if (localPayResultTo.getCode() == 2000) {
			String uri = "alipays://platformapi/startapp?appId=20000067&url=";
			uri += localPayResultTo.getInfo();
			payManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
			payManager.payTo.setSeqId(localPayResultTo.getSeqId());
			PreferenceHelper.putObject(payManager.activity, PayManager.PAYTO_QUICK_CACHE_KEY, payManager.payTo);
			payManager.payHost.close();
			return;
		}
		payManager.showInfoFailToast();
		Log.e("dorrevik", "alipay" + localPayResultTo.getCode());
	}
	public final void onResponse(Object response) {
		handleAlipaySignResponse((String)response);
	}
}
