/*
 * Holds the SecurityQuestionDialog it was built for and acts only on IME_ACTION_DONE. Every other
 * action id, including the IME_NULL that a plain Enter key sends, falls through to default
 * handling.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * 软键盘完成键的监听器，按下后收起键盘并验证输入的密码。
 *
 */
final class QuestionPasswordEditorActionListener implements OnEditorActionListener {
	/**
	 * Hides the keyboard on Done and runs the password check, as the confirm button does in
	 * password mode.
	 */
	final SecurityQuestionDialog owner;

	QuestionPasswordEditorActionListener(SecurityQuestionDialog owner) {
		this.owner = owner;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Flag 0 asks for an unconditional hide of the keyboard tied to this field's window
			// through its token.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			this.owner.checkPassword();
			// Returning true consumes Done. Other actions return false.
			return true;
		}
		return false;
	}
}
