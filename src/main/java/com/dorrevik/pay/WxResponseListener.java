package com.dorrevik.pay;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.util.R;
import com.google.gson.Gson;

final class WxResponseListener implements Response.Listener {
	final PayManager payManager;
	WxResponseListener(PayManager paramPayManager){
		payManager = paramPayManager;
	}
	private void handleWxResponse(String arg0) {
		payManager.payHost.hideProgress();
		Gson localGson = new Gson();
		PayResultTo localPayResultTo = (PayResultTo) localGson.fromJson(arg0, PayResultTo.class);
		if (localPayResultTo.getCode() == 2000) {
			String localString = localPayResultTo.getInfo();
			if (payManager.payXqt(localString)){
				return;
			}else{
				Toast.makeText(payManager.activity, payManager.payHost.getString(R.string.dcn_pay_parameter_error), Toast.LENGTH_SHORT).show();
			}
		} else {
			payManager.showInfoFailToast();
			Log.e("dorrevik", "WX" + localPayResultTo.getCode());
		}
	}
	public final void onResponse(Object response) {
		handleWxResponse((String)response);
	}
}
