package com.dorrevik.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Like ResetEditorActionListener, but Done calls checkCode; the keyboard is hidden before checkCode
 * runs, and other actions return false.
 */
final class CodeActionListener implements
		TextView.OnEditorActionListener {

	final RetrievePasswordDialog host;

	CodeActionListener(RetrievePasswordDialog act) {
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
			host.checkCode();
			return true;
		}
		return false;
	}

}
