/*
 * Turns cancellation of a login dialog into an error for the owning view's callback, unless a
 * login has already succeeded.
 */
package com.dorrevik.login;

import android.app.Activity;
import android.content.DialogInterface;

import com.dorrevik.DorrevikError;
import com.dorrevik.util.R;

final class CancelLoginListener implements DialogInterface.OnCancelListener {
	final LoginView owner;
	private final Activity activity;

	CancelLoginListener(LoginView loginView, Activity activity) {
		this.owner = loginView;
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		// loggedIn is a static flag shared by every LoginView, and nothing is reported when no
		// callback is registered.
		if (!LoginView.loggedIn && owner.callback != null) {
			owner.callback.onLoginError(new DorrevikError(100, activity.getString(R.string.dcn_cancel_login)));
		}
	}
}
