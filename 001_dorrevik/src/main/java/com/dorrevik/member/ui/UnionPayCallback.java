package com.dorrevik.member.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrevik.util.Util;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class UnionPayCallback extends com.a.a.a.a.f {
	final RechargeView rchv;

	UnionPayCallback(RechargeView rechargeView) {
		this.rchv = rechargeView;
	}

	@Override
	public final void a(Throwable t, String msg) {
		super.a(t, msg);
		rchv.isUnionPayRequesting = false;
	}
	/**
	 * 请求成功后的回调，成功后启动银联支付
	 */
	@Override
	public final void a(String strResponse) {
		rchv.isUnionPayRequesting = false;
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
		UPPayAssistEx.startPayByJAR(((Activity) rchv.context), PayActivity.class,
				null, null, rchv.tn, "00");
	}

	@Override
	public final void a() {
		super.a();
		rchv.isUnionPayRequesting = false;
	}
}
