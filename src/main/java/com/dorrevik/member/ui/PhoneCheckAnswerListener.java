/*
 * Handles the keyboard's Done action on a text field for a PhoneCheckDialog. It hides the soft
 * keyboard and then submits the answer check.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class PhoneCheckAnswerListener implements TextView.OnEditorActionListener {
    final PhoneCheckDialog page;

    PhoneCheckAnswerListener(PhoneCheckDialog page) {
        this.page = page;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager)(view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            page.checkAnswer();
            // Returning true marks the Done action as consumed. Any other action id returns false,
            // so the framework applies its default handling.
            return true;
        } else {
            return false;
        }
    }
}
