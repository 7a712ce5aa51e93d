/*
 * Handles the reply to PayManager.payWxQt. On code 2000 the info string goes to payXqt, which
 * parses it and starts XqtPay. A false return from payXqt, for an empty or unparseable string,
 * shows the parameter-error toast. Other codes show the info-failure toast.
 */
package com.dorrevik.pay;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.util.R;
import com.google.gson.Gson;

final class WxResponseListener implements Response.Listener<String> {
	final PayManager payManager;
	WxResponseListener(PayManager payManager){
		this.payManager = payManager;
	}
	private void handleWxResponse(String response) {
		payManager.payHost.hideProgress();
		PayResultTo result = new Gson().fromJson(response, PayResultTo.class);
		if (result.getCode() == 2000) {
			if (payManager.payXqt(result.getInfo())){
				return;
			}else{
				Toast.makeText(payManager.activity, payManager.payHost.getString(R.string.dcn_pay_parameter_error), Toast.LENGTH_SHORT).show();
			}
		} else {
			payManager.showInfoFailToast();
			Log.e("dorrevik", "WX" + result.getCode());
		}
	}
	public final void onResponse(String response) {
		handleWxResponse(response);
	}
}
