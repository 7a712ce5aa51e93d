/*
 * Makes the Done key on a password field hide the soft keyboard and submit through
 * SetPasswordDialog.submitPassword; any other editor action returns false so the default handling
 * still applies.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class PasswordEditorActionListener implements TextView.OnEditorActionListener {

	final SetPasswordDialog dialog;

	PasswordEditorActionListener(SetPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// 隐藏输入法
			InputMethodManager inputManager = (InputMethodManager)v.getContext().
					getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden whatever the outcome of submitPassword, which may still
			// reject the input.
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			dialog.submitPassword();
			return true;
		}
		return false;
	}

}
