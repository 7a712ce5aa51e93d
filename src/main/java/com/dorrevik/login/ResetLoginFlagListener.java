/*
 * Clears the shared static requesting flag each time its dialog is dismissed, for any reason.
 */
package com.dorrevik.login;

import android.content.DialogInterface;

final class ResetLoginFlagListener implements DialogInterface.OnDismissListener {
	final LoginView owner;

	ResetLoginFlagListener(LoginView loginView) {
		this.owner = loginView;
	}

	public final void onDismiss(DialogInterface dialog) {
		LoginView.requesting = false;
	}
}
