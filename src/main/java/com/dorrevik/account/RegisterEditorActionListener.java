/*
 * Makes the keyboard's Done action act like the login button. It hides the soft keyboard, calls
 * page.login(false) and consumes the action. Other actions return false and go to the editor's
 * default handling.
 */
package com.dorrevik.account;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import com.dorrevik.login.LoginView;

/**
 * 点击完成相当于点击登录按钮。
 */
final class RegisterEditorActionListener implements OnEditorActionListener {
	final LoginView page;

	RegisterEditorActionListener(LoginView page) {
		this.page = page;
	}

	public final boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) view.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			page.login(false);
			return true;
		}
		return false;
	}

};
