/*
 * Interprets the raw payment result string that AlipayRunnable posts to the UI thread.
 * AlipayResult parses it and only the result status is checked: 9000 closes the host and reports
 * success with TYPE_ALIPAY, 8000 shows a toast, and every other status does nothing.
 */
package com.dorrevik.pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.data.AlipayResult;

final class AlipayResultRunnable implements Runnable {
	final AlipayRunnable alipayRunnable;
	private final String payResult;
	AlipayResultRunnable(AlipayRunnable alipayRunnable,String payResult){
		this.alipayRunnable = alipayRunnable;
		this.payResult = payResult;
	}
	public final void run() {
		AlipayResult alipayResult = new AlipayResult(payResult);
		alipayResult.parseResult();
		String status = alipayResult.getResultStatus();
		if (TextUtils.equals(status, "9000")) {
			alipayRunnable.payManager.payHost.close();
			if (ConstantsListener.resultListener != null) {
				ConstantsListener.resultListener.paySuccess(alipayRunnable.payManager.payTo);
			}
			Dorrevik.paySuccess(alipayRunnable.payManager.activity, alipayRunnable.payManager.payTo, PayManager.TYPE_ALIPAY);
		} else if (TextUtils.equals(status, "8000")) {
			Toast.makeText(alipayRunnable.payManager.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
		}
	}
}
