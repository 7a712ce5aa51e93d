package com.dorrevik.member.ui;

import android.text.TextUtils;

final class AlipayCallback extends com.a.a.a.a.f {
	final RechargeView rchv;

	AlipayCallback(RechargeView rechargeView) {
		this.rchv = rechargeView;
	}

	@Override
	public final void a() {
		super.a();
		RechargeView.dismissLoading();
		// 支付宝请求结束
		rchv.isRequesting = false;
	}

	@Override
	public final void a(Throwable t, String strMsg) {
		super.a(t, strMsg);
		RechargeView.dismissLoading();
		// 支付宝请求错误
		rchv.isRequesting = false;
	}

	@Override
	public final void a(String strResponse ) {
		// 请求成功时的回调
		rchv.isRequesting = false;
		if (TextUtils.isEmpty(strResponse)) {
			return;
		}
		RechargeView.aliPayParameters = strResponse;
		RechargeView.startAlipayPay(rchv.context, null, null, null, 0);
	}
}
