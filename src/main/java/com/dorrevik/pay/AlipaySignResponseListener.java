/*
 * Handles the reply to PayManager.payAlipaySign. On code 2000 it opens, via ACTION_VIEW, an
 * alipays: URI with the returned info appended, caches the PayTo, and closes the host. Other codes
 * show the info-failure toast.
 */
package com.dorrevik.pay;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.util.PreferenceHelper;
import com.google.gson.Gson;

final class AlipaySignResponseListener implements Response.Listener<String> {
	final PayManager payManager;
	AlipaySignResponseListener(PayManager payManager){
		this.payManager = payManager;
	}
	private void handleAlipaySignResponse(String response) {
		payManager.payHost.hideProgress();
		PayResultTo result = new Gson().fromJson(response, PayResultTo.class);
		if (result.getCode() == 2000) {
			String uri = "alipays://platformapi/startapp?appId=20000067&url=";
			uri += result.getInfo();
			payManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
			// The seqId is set before the PayTo is stored, so the cached copy under
			// PAYTO_QUICK_CACHE_KEY carries it. No payment success is reported on this path.
			payManager.payTo.setSeqId(result.getSeqId());
			PreferenceHelper.putObject(payManager.activity, PayManager.PAYTO_QUICK_CACHE_KEY, payManager.payTo);
			payManager.payHost.close();
			return;
		}
		payManager.showInfoFailToast();
		Log.e("dorrevik", "alipay" + result.getCode());
	}
	public final void onResponse(String response) {
		handleAlipaySignResponse(response);
	}
}
