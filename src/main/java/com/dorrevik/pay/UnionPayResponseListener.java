/*
 * Handles the reply to PayManager.payUnionPay. Code 2000 passes the info string as the transaction
 * number to startUnionPay, which launches UPPayAssistEx. Other codes show the info-failure toast
 * and log with the "UP" prefix.
 */
package com.dorrevik.pay;

import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.google.gson.Gson;

final class UnionPayResponseListener implements Response.Listener<String> {
	final PayManager payManager;
	UnionPayResponseListener(PayManager payManager){
		this.payManager = payManager;
	}
	private void handleUnionPayResponse(String response) {
		payManager.payHost.hideProgress();
		PayResultTo result = new Gson().fromJson(response, PayResultTo.class);
		if (result.getCode() == 2000) {
			payManager.startUnionPay(result.getInfo());
			return;
		}
		payManager.showInfoFailToast();
		Log.e("dorrevik", "UP" + result.getCode());
	}
	public final void onResponse(String response) {
		handleUnionPayResponse(response);
	}
}
