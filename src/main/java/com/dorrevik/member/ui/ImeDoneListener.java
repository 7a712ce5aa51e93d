/*
 * Lets the keyboard's Done action submit the code in a BindPhoneDialog. It hides the soft keyboard
 * for the field's window before calling submitCode, so the keyboard is closed before the submit
 * starts.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class ImeDoneListener implements OnEditorActionListener {
    final BindPhoneDialog dialog;

    ImeDoneListener(BindPhoneDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            dialog.submitCode();
            return true;
        }
        // Any other action returns false, so the editor's default handling still runs.
        return false;
    }
}
