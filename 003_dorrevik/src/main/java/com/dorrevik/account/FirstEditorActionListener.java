package com.dorrevik.account;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Done on the first field hides the soft keyboard, then logs in; other actions return false to
 * keep default handling.
 */
final class FirstEditorActionListener implements
		TextView.OnEditorActionListener {
	final AccountActivity host;

	FirstEditorActionListener(AccountActivity act) {
		this.host = act;
	}

	public final boolean onEditorAction(final TextView pView, final int actionId,
			final KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			final InputMethodManager inputMethodManager = (InputMethodManager) pView
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(pView.getWindowToken(),
					0);
			host.login();
			return true;
		}
		return false;
	}
}
