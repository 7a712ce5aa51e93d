/*
 * Makes the Done action of a text field hide the soft keyboard and start a login on the owning
 * view.
 */
package com.dorrevik.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class HideKeyboardEditorListener implements TextView.OnEditorActionListener {
	final LoginView owner;

	HideKeyboardEditorListener(LoginView loginView) {
		this.owner = loginView;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// This is the same login(false) call that LoginMessageHandler makes for message
			// 100013.
			owner.login(false);
			// Returning true tells the framework the Done action was consumed, and any other
			// action returns false so its default handling still runs.
			result = true;
		}
		return result;	
	}
}
