/*
 * Handles the server reply to PayManager.payAlipayAgreement. The JSON is parsed into a
 * PayResultTo, and its code chooses between success, failure and unknown outcomes. Each of these
 * closes the pay host and notifies both the optional global result listener and Dorrevik.
 */
package com.dorrevik.pay;

import android.util.Log;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.util.PreferenceHelper;
import com.google.gson.Gson;

final class AlipayAgreementResponseListener implements Response.Listener<String> {
	final PayManager payManager;
	AlipayAgreementResponseListener(PayManager payManager) {
		this.payManager = payManager;
	}
	private void handleAlipayAgreementResponse(String response) {
		payManager.payHost.hideProgress();
		PayResultTo result = new Gson().fromJson(response, PayResultTo.class);
		// Any code not listed falls to default. Only the progress indicator is hidden: the host
		// stays open and nobody is told.
		switch (result.getCode()) {
			case 2000:
				payManager.payHost.close();
				if (ConstantsListener.resultListener != null) {
					ConstantsListener.resultListener.paySuccess(payManager.payTo);
				}
				Dorrevik.paySuccess(payManager.activity, payManager.payTo, PayManager.TYPE_ALIPAY);
				return;
			case 3059:
			case 3061:
			case 4112:
				// Only 4112 clears the stored sign flag, so ALIPAY_SIGN_KEY reads false
				// afterwards. Codes 3059 and 3061 take the same failure path but leave the flag
				// untouched.
				if (result.getCode() == 4112) {
					PreferenceHelper.putBoolean(payManager.activity, PayManager.ALIPAY_SIGN_KEY, false);
				}
				payManager.payHost.close();
				if (ConstantsListener.resultListener != null) {
					ConstantsListener.resultListener.payFailed(payManager.payTo, null);
				}
				Dorrevik.payFail(payManager.activity, payManager.payTo);
				Log.e("dorrevik", "alipay" + result.getCode());
				return;
			case 3060:
				payManager.payHost.close();
				if (ConstantsListener.resultListener != null) {
					ConstantsListener.resultListener.payFailed(payManager.payTo, null);
				}
				Dorrevik.payUnkown(payManager.activity, payManager.payTo);
				return;
			default:
				return;
		}
	}
	public final void onResponse(String response) {
		handleAlipayAgreementResponse(response);
	}
}
