/*
 * Connects the Done key of a text field to RetrievePasswordDialog.checkAnswer, reaching the dialog
 * through page.
 */
package com.dorrevik.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * 输入框的键盘动作监听器，点击完成时收起软键盘并提交输入。
 */
final class AnswerActionListener implements OnEditorActionListener {
	final RetrievePasswordDialog page;

	AnswerActionListener(RetrievePasswordDialog page) {
		this.page = page;
	}

	public final boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		// Only the Done action is handled and consumed; returning false for any other action
		// leaves it to the editor's default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) view.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flags 0, unlike HIDE_IMPLICIT_ONLY, hide the keyboard even when the user opened it
			// explicitly.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			page.checkAnswer();
			// Returning true after checkAnswer consumes the event, so the editor does not also act
			// on Done.
			return true;
		}
		return false;
	}

};
