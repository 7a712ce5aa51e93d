/*
 * Reacts to two message codes for a RetrievePasswordDialog. For 100007 it takes a UserTO from
 * msg.obj, fills the account input with its userName and moves the cursor to the end. For 100019
 * it runs checkAccount. Any other code returns false, so the Handler still runs its own
 * handleMessage.
 */
package com.dorrevik.login;

import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;

import com.dorrevik.to.UserTO;

final class ResetMessageHandler implements Handler.Callback {
    final RetrievePasswordDialog page;

    ResetMessageHandler(RetrievePasswordDialog page) {
        this.page = page;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100007) {
            // msg.obj must hold a UserTO for this code; any other object throws ClassCastException
            // here.
            UserTO userInfo = (UserTO)msg.obj;
            page.accountInput.setText(userInfo.userName);
            if (page.accountInput.getText() != null) {
                CharSequence text = page.accountInput.getText();
                if (text instanceof Spannable) {
                    Spannable spannable = (Spannable)text;
                    // The selection is placed at the text length, so a 5-character name puts the
                    // cursor at index 5, after the last character.
                    Selection.setSelection(spannable, text.length());
                }
            }
            return true;
        } else if (msg.what == 100019) {
            page.checkAccount();
            return true;
        } else {
            return false;
        }
    }
}
