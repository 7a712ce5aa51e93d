// Stand-in for the Alipay SDK's PayTask (billing service, not rebuilt): it never pays and always answers "cancelled".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String CANCELLED = "resultStatus={6001};memo={cancel};result={}";

	public PayTask(Activity activity) {
	}

	/**
	 * Ignores orderInfo; the Alipay SDK pays that order.
	 */
	public String pay(String orderInfo) {
		return CANCELLED;
	}

	public String pay(String orderInfo, boolean showLoading) {
		return CANCELLED;
	}
}
