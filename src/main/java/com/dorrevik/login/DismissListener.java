/*
 * Listens for dismissal of a login dialog and does nothing with it; the owning view it holds is
 * never read.
 */
package com.dorrevik.login;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	final LoginView owner;

	DismissListener(LoginView loginView) {
		this.owner = loginView;
	}

	public final void onDismiss(DialogInterface dialog) {
	}
}
