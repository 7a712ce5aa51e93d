/*
 * Makes the Next action of a text field hide the soft keyboard and ask the owning view to send an
 * SMS code.
 */
package com.dorrevik.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SubmitEditorListener implements TextView.OnEditorActionListener {
	final LoginView owner;

	SubmitEditorListener(LoginView loginView) {
		this.owner = loginView;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			owner.sendSmsCode();
			// Returning true consumes the action, so the framework does not move focus to the next
			// field; other actions return false and keep their default behavior.
			result = true;
		}
		return result;	
	}
}
