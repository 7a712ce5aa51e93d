/*
 * Handles the Done key on the recharge amount field by hiding the soft keyboard and calling
 * RechargeEntryView.submitAmount, the same path as the confirm button.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * 软键盘完成键的监听器，按下后收起键盘并提交充值金额。
 *
 */
final class RechargeEditorActionListener implements OnEditorActionListener {
	final RechargeEntryView owner;

	RechargeEditorActionListener(RechargeEntryView owner) {
		this.owner = owner;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			this.owner.submitAmount();
			return true;
		}
		// Returning false for other actions leaves them to the default editor handling.
		return false;
	}
}
