/*
 * Handles the UnionPay HTTP response for a RechargeView: a JSON body with a code field has its msg
 * shown as a toast, and any non-empty body is stored in rchv.tn and passed to UPPayAssistEx to
 * start payment.
 */
package com.dorrevik.member.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrevik.util.Util;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class UnionPayCallback extends AsyncHttpResponseHandler {
	final RechargeView rchv;

	UnionPayCallback(RechargeView rechargeView) {
		this.rchv = rechargeView;
	}

	@Override
	public final void onFailure(Throwable t, String msg) {
		super.onFailure(t, msg);
		rchv.isUnionPayRequesting = false;
	}
	/**
	 * 请求成功后的回调，成功后启动银联支付
	 */
	@Override
	public final void onSuccess(String strResponse) {
		rchv.isUnionPayRequesting = false;
		// A body that is not a JSON object, such as a plain string, throws here, is only logged,
		// and still goes on to start payment.
		try {
			JSONObject json = new JSONObject(strResponse);
			if (json.has("code")) {
				json.getString("code");
				String msg = json.getString("msg");
				Util.showToast(rchv.context, msg);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(strResponse)) {
			return;
		}
		rchv.tn = strResponse;
		// rchv.context must be an Activity here, or the cast throws ClassCastException.
		UPPayAssistEx.startPayByJAR(((Activity) rchv.context), PayActivity.class,
				null, null, rchv.tn, "00");
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		rchv.isUnionPayRequesting = false;
	}
}
