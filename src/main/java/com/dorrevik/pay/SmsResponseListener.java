package com.dorrevik.pay;

import android.util.Log;

import com.dorrevik.ConstantsListener;
import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.util.CarrierOperatorUtils;
import com.google.gson.Gson;

final class SmsResponseListener implements Response.Listener {
	final PayManager payManager;
	SmsResponseListener(PayManager paramPayManager){
		payManager = paramPayManager;
	}
	private void handleSmsResponse(String arg0) {
		payManager.payHost.hideProgress();
		Gson localGson = new Gson();
		PayResultTo localPayResultTo = (PayResultTo) localGson
				.fromJson(arg0, PayResultTo.class);
		if (localPayResultTo.getCode() == 2000) {
			int localType = CarrierOperatorUtils
					.getOperatorCode(payManager.activity);
			String localPrice = localPayResultTo.getInfo();
			if (ConstantsListener.resultListener != null) {
				ConstantsListener.resultListener.onPaySms(payManager.activity, payManager.payTo,
						localPrice, localType);
			}
			return;
		}
		payManager.showInfoFailToast();
		Log.e("dorrevik", "sms" + localPayResultTo.getCode());
	}
	public final void onResponse(Object response) {
		handleSmsResponse((String)response);
	}
}
