/*
 * Handles the login view's messages, keyed by message code. Codes 100007, 100013 and 100014 fill
 * the credential fields from a UserTO. The remaining codes rerun login, name registration,
 * phone-code registration or SMS code sending; the login and both registration callbacks schedule
 * these codes after a failure.
 */
package com.dorrevik.login;

import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.to.UserTO;

final class LoginMessageHandler implements Handler.Callback {
	final LoginView owner;

	LoginMessageHandler(LoginView loginView) {
		this.owner = loginView;
	}

	public final boolean handleMessage(Message msg) {
		boolean result = false;
		// 100007 fills both fields from a stored user and moves each cursor to the end of its
		// text.
		if (msg.what == 100007) {
			UserTO user = (UserTO) msg.obj;
			owner.nameInput.setText(user.userName);
			owner.passwordInput.setText(user.password);
			owner.encryptedPassword = user.encryptedStr;
			// setSelection on a Spannable puts the caret after the last character, for example at
			// index 6 for a six-character password.
			if (owner.passwordInput.getText() != null) {
				CharSequence etext = owner.passwordInput.getText();
				if (etext instanceof Spannable) {
					Spannable spanText = (Spannable) etext;
					Selection.setSelection(spanText, etext.length());
				}
			}
			if (owner.nameInput.getText() != null) {
				CharSequence etext = owner.nameInput.getText();
				if (etext instanceof Spannable) {
					Spannable spanText = (Spannable) etext;
					Selection.setSelection(spanText, etext.length());
				}
			}
			// a stored password is shown only as a placeholder
			if (!TextUtils.isEmpty(owner.encryptedPassword)) {
				owner.passwordInput.setText(owner.placeholderPassword);
			}
			result = true;
		} else if (msg.what == 100013) {
			// 100013 fills the fields and logs in at once, while 100014 only fills them; neither
			// sets result, so both return false.
			UserTO user = (UserTO) msg.obj;
			owner.nameInput.setText(user.userName);
			// userName must not be null here, because its length is read.
			owner.nameInput.setSelection(user.userName.length());
			owner.passwordInput.setText(user.password);
			owner.login(false);
		} else if (msg.what == 100014) {
			UserTO user = (UserTO) msg.obj;
			owner.nameInput.setText(user.userName);
			owner.nameInput.setSelection(user.userName.length());
			owner.passwordInput.setText(user.password);
		} else if (msg.what == 100015) {
			// A pending account reset takes precedence over the login retry.
			if (owner.accountReset) {
				result = true;
				owner.resetAccount();
			} else {
				if (owner.autoLogin) {
					// For an automatic login the root view is hidden, and LoginResultTask makes it
					// visible again if that login fails.
					owner.rootView.setVisibility(View.GONE);
				}
				owner.login(owner.autoLogin);
				result = true;
			}
		} else if (msg.what == 100016) {
			result = true;
			owner.registerByName();
		} else if (msg.what == 100017) {
			result = true;
			owner.registerByPhoneCode();
		} else if (msg.what == 100018) {
			result = true;
			owner.sendSmsCode();
		}
		return result;
	}
}
