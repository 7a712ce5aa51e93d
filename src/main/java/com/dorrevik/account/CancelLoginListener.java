/*
 * When a dialog is cancelled while LoginView's static loggedIn flag is false, reports error code
 * 100 with the cancel-login string to the page's callback. Nothing is reported if the callback is
 * null.
 */
package com.dorrevik.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.dorrevik.DorrevikError;
import com.dorrevik.util.R;
import com.dorrevik.login.LoginView;

/**
 * 对话框被取消时，若尚未登录则回调取消登录
 */
final class CancelLoginListener implements OnCancelListener {
	final LoginView page;
	private final Activity activity;

	CancelLoginListener(LoginView page, Activity activity) {
		this.page = page;
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		if (!LoginView.loggedIn && page.callback != null) {
			page.callback.onLoginError(new DorrevikError(
					100,
					activity.getString(R.string.dcn_cancel_login)));
		}
	}

};
