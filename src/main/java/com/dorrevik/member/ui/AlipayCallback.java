/*
 * Handles the Alipay HTTP response for a RechargeView: success hands the body to RechargeView to
 * start payment, finish and failure hide the loading indicator, and every callback clears
 * isRequesting.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class AlipayCallback extends AsyncHttpResponseHandler {
	final RechargeView rchv;

	AlipayCallback(RechargeView rechargeView) {
		this.rchv = rechargeView;
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		RechargeView.dismissLoading();
		// 支付宝请求结束
		rchv.isRequesting = false;
	}

	@Override
	public final void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		RechargeView.dismissLoading();
		// 支付宝请求错误
		rchv.isRequesting = false;
	}

	@Override
	public final void onSuccess(String strResponse ) {
		// 请求成功时的回调
		rchv.isRequesting = false;
		// A null or empty body returns early, leaving the static aliPayParameters unchanged and
		// starting no payment.
		if (TextUtils.isEmpty(strResponse)) {
			return;
		}
		RechargeView.aliPayParameters = strResponse;
		RechargeView.startAlipayPay(rchv.context, null, null, null, 0);
	}
}
