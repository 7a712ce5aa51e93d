/*
 * Routes the Done action of the code field to RetrievePasswordDialog.checkCode through host, the
 * only state it keeps.
 */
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

	CodeActionListener(RetrievePasswordDialog host) {
		this.host = host;
	}

	public final boolean onEditorAction(final TextView view, final int actionId,
                                        final KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			final InputMethodManager inputMethodManager = (InputMethodManager) view
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flags 0 hide the keyboard even if the user opened it explicitly; the window token
			// comes from the view that raised the action.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
					0);
			host.checkCode();
			// Returning true consumes Done, so the editor adds no default handling of its own.
			return true;
		}
		return false;
	}

}
