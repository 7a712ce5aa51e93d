/*
 * Dismiss listener that keeps a LoginView reference but does nothing when the dialog closes.
 */
package com.dorrevik.account;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import com.dorrevik.login.LoginView;

/**
 * 对话框关闭监听器，不做处理
 */
final class DismissListener implements OnDismissListener {
	final LoginView page;

	DismissListener(LoginView page) {
		this.page = page;
	}

	public void onDismiss(DialogInterface dialog) {
	}

};
