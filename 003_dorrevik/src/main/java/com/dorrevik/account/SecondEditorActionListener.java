package com.dorrevik.account;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Like FirstEditorActionListener, but Done calls submit; the keyboard is hidden before submit
 * runs, and other actions return false.
 */
final class SecondEditorActionListener implements
		TextView.OnEditorActionListener {

	final AccountActivity host;

	SecondEditorActionListener(AccountActivity act) {
		host = act;
	}

	public final boolean onEditorAction(final TextView pView, final int actionId,
                                        final KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			final InputMethodManager inputMethodManager = (InputMethodManager) pView
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(pView.getWindowToken(),
					0);
			host.submit();
			return true;
		}
		return false;
	}

}
