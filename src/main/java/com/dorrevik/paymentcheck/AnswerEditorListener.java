/*
 * Lets the Done key on the answer keyboard submit the answer by hiding the soft keyboard and then
 * calling PaymentCheckDialog.checkAnswer.
 */
package com.dorrevik.paymentcheck;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * 密保答案输入编辑监听器
 */
final class AnswerEditorListener implements OnEditorActionListener {
	private final PaymentCheckDialog dialog;

	AnswerEditorListener(PaymentCheckDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager inputMgr = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
			dialog.checkAnswer();
			// Returning true consumes the Done action; any other action returns false so the
			// editor's default handling still runs.
			return true;
		}
		return false;
	}
}
