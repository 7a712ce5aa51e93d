/*
 * Handles the Done key on the security answer field: it hides the soft keyboard, then calls the
 * owning dialog's verifyAnswer when verifyByAnswer is set and bindAnswer otherwise, the same
 * choice the confirm button makes.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * 软键盘完成键的监听器，按下后收起键盘并验证或绑定密保答案。
 *
 */
final class AnswerEditorActionListener implements OnEditorActionListener {
	final SecurityQuestionDialog owner;

	AnswerEditorActionListener(SecurityQuestionDialog owner) {
		this.owner = owner;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if (this.owner.verifyByAnswer) {
				this.owner.verifyAnswer();
			} else {
				this.owner.bindAnswer();
			}

			return true;
		}
		// Other editor actions return false so the framework keeps its default handling.
		return false;
	}
}
