package com.dorrevik.pay;

import android.util.Log;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.util.PreferenceHelper;
import com.google.gson.Gson;

final class AlipayAgreementResponseListener implements Response.Listener {
	final PayManager payManager;
	AlipayAgreementResponseListener(PayManager paramPayManager) {
		payManager = paramPayManager;
	}
	private void handleAlipayAgreementResponse(String arg0) {
		payManager.payHost.hideProgress();
		PayResultTo localPayResultTo = new Gson().fromJson(arg0, PayResultTo.class);
		switch (localPayResultTo.getCode()) {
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
				if (localPayResultTo.getCode() == 4112) {
					PreferenceHelper.putBoolean(payManager.activity, PayManager.ALIPAY_SIGN_KEY, false);
				}
				payManager.payHost.close();
				if (ConstantsListener.resultListener != null) {
					ConstantsListener.resultListener.payFailed(payManager.payTo, null);
				}
				Dorrevik.payFail(payManager.activity, payManager.payTo);
				Log.e("dorrevik", "alipay" + localPayResultTo.getCode());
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
	public final void onResponse(Object response) {
		handleAlipayAgreementResponse((String)response);
	}
}
