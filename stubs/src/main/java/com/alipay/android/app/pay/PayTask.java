// Stand-in for the old Alipay SDK's PayTask (billing service, not rebuilt): it never pays and always reports a failed (cancelled) payment.
package com.alipay.android.app.pay;

import android.app.Activity;

public class PayTask {
	public interface OnPayListener {
		void onPaySuccess(android.content.Context context, String resultStatus, String memo, String result);

		void onPayFailed(android.content.Context context, String resultStatus, String memo, String result);
	}

	private final Activity activity;
	private final OnPayListener listener;

	public PayTask(Activity activity, OnPayListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void pay(String orderInfo) {
		// Ignores orderInfo and fails at once, unlike the Alipay SDK, which pays that order.
		listener.onPayFailed(activity, "6001", "cancel", null);
	}
}
