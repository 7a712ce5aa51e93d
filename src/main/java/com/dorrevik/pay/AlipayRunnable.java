/*
 * Runs PayTask.pay for the order string off the main thread. The result string is then handed to
 * AlipayResultRunnable on the activity's UI thread, because that runnable closes views and shows
 * toasts.
 */
package com.dorrevik.pay;

import com.alipay.sdk.app.PayTask;

final class AlipayRunnable implements Runnable {
	final PayManager payManager;
	private final String orderInfo; 
	AlipayRunnable(PayManager payManager, String orderInfo){
		this.payManager = payManager;
		this.orderInfo = orderInfo;
	}
	public final void run() {
		PayTask alipayTask = new PayTask(payManager.activity);
		String result = alipayTask.pay(orderInfo, true);
		Runnable resultRunnable = new AlipayResultRunnable(this, result);
		payManager.activity.runOnUiThread(resultRunnable);
	}
}
