/*
 * Handles the reply to PayManager.paySms. On code 2000 the info string is taken as the price and
 * passed, with the carrier code from CarrierOperatorUtils, to the global listener's onPaySms. That
 * call is skipped when no listener is set. Other codes show the info-failure toast, and the host
 * is never closed here.
 */
package com.dorrevik.pay;

import android.util.Log;

import com.dorrevik.ConstantsListener;
import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.util.CarrierOperatorUtils;
import com.google.gson.Gson;

final class SmsResponseListener implements Response.Listener<String> {
	final PayManager payManager;
	SmsResponseListener(PayManager payManager){
		this.payManager = payManager;
	}
	private void handleSmsResponse(String response) {
		payManager.payHost.hideProgress();
		PayResultTo result = new Gson().fromJson(response, PayResultTo.class);
		if (result.getCode() == 2000) {
			int operatorType = CarrierOperatorUtils
					.getOperatorCode(payManager.activity);
			String price = result.getInfo();
			if (ConstantsListener.resultListener != null) {
				ConstantsListener.resultListener.onPaySms(payManager.activity, payManager.payTo,
						price, operatorType);
			}
			return;
		}
		payManager.showInfoFailToast();
		Log.e("dorrevik", "sms" + result.getCode());
	}
	public final void onResponse(String response) {
		handleSmsResponse(response);
	}
}
