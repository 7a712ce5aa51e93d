package com.dorrevik.account;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import com.dorrevik.login.LoginView;

/**
 * 输入框的键盘动作监听器，点击下一步时收起软键盘并执行下一步
 */
final class NextEditorActionListener implements OnEditorActionListener {
	final LoginView page;

	NextEditorActionListener(LoginView page) {
		this.page = page;
	}

	public final boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		// Only the Next action is consumed: the keyboard is hidden, then sendSmsCode runs. Other
		// actions return false so the editor handles them normally.
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			InputMethodManager imm = (InputMethodManager) view.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			page.sendSmsCode();
			return true;
		}
		return false;
	}

};
