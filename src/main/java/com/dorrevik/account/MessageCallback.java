/*
 * Handles messages for the retrieve-password dialog. Message 100007 carries a UserTO whose
 * userName fills the account input, with the cursor moved to the end. Message 100019 runs the
 * account check again. Both return true; any other message returns false so other handling
 * proceeds.
 */
package com.dorrevik.account;

import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;

import com.dorrevik.to.UserTO;
import com.dorrevik.login.RetrievePasswordDialog;

final class MessageCallback implements Handler.Callback {
	final RetrievePasswordDialog host;
	MessageCallback(RetrievePasswordDialog activity) {
	    this.host = activity;
	}
    public final boolean handleMessage(final Message msg) {
        if (msg.what == 100007) {
            final UserTO tempUser = (UserTO) msg.obj;
            host.accountInput.setText(tempUser.userName);
            if (host.accountInput.getText() != null) {
            	final CharSequence etext = host.accountInput.getText();
                // Setting both ends of the selection to the text length puts the caret after the
                // last character, e.g. at index 3 for "abc".
                if (etext instanceof Spannable) {
                    Selection.setSelection((Spannable) etext, etext.length());
                }
            }
            return true;
        }
        if (msg.what == 100019) {
        	host.checkAccount();
            return true;
        }
        return false;
    }
}
