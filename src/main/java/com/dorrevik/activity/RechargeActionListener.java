/*
 * Routes the footer's back-key event to the activity's payView and returns whether payView
 * consumed it.
 */
package com.dorrevik.activity;

import com.dorrevik.widget.footer.ActionListener;

final class RechargeActionListener implements ActionListener {
	final SdkActivity activity;

	RechargeActionListener(SdkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onBackKey() {
		return this.activity.payView.handleBackPress();
	}
}
