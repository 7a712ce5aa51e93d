// Stand-in for the old Alipay SDK's CheckAccountTask (billing service, not rebuilt): it always answers that no Alipay account exists.
package com.alipay.android.app.pay;

import android.app.Activity;

public class CheckAccountTask {
	public interface OnCheckListener {
		void check(boolean exists);
	}

	private final OnCheckListener listener;

	public CheckAccountTask(Activity activity, OnCheckListener listener) {
		this.listener = listener;
	}

	public void checkAccountIfExist() {
		// Never checks anything; always answers false, unlike the Alipay SDK.
		listener.check(false);
	}
}
