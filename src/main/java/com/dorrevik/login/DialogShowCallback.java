/*
 * Gives LoginView an OnShowListener that keeps the owning view in owner but does nothing with it.
 */
package com.dorrevik.login;

import android.content.DialogInterface;

final class DialogShowCallback implements DialogInterface.OnShowListener {
	final LoginView owner;

	DialogShowCallback(LoginView loginView) {
		this.owner = loginView;
	}

	/**
	 * Showing the dialog has no effect here.
	 */
	public final void onShow(DialogInterface dialog) {
	}
}
