package com.dorrevik.account;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import com.dorrevik.login.RetrievePasswordDialog;

/**
 * Done on the first field hides the soft keyboard, then checks the account; other actions return false to
 * keep default handling.
 */
final class FirstEditorActionListener implements
		TextView.OnEditorActionListener {
	final RetrievePasswordDialog host;

	FirstEditorActionListener(RetrievePasswordDialog host) {
		this.host = host;
	}

	public final boolean onEditorAction(final TextView view, final int actionId,
			final KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			final InputMethodManager inputMethodManager = (InputMethodManager) view
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
					0);
			host.checkAccount();
			return true;
		}
		return false;
	}
}
