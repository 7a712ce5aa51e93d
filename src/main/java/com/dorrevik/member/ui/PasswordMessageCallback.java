/*
 * Switches SetPasswordDialog to its password view when message code 100011 or 100012 arrives;
 * other codes return false so the Handler's own handleMessage runs.
 */
package com.dorrevik.member.ui;

import android.os.Handler;
import android.os.Message;

final class PasswordMessageCallback implements Handler.Callback {

	final SetPasswordDialog dialog;

	PasswordMessageCallback(SetPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 100011) {
			dialog.showView(dialog.passwordView);
			return true;
		} else if (msg.what == 100012) {
			dialog.showView(dialog.passwordView);
			return true;
		}
		return false;
	}

}
