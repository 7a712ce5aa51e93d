/*
 * Wired to a field of ChangePasswordDialog, it holds that dialog and sends the keyboard's Done
 * action into the dialog's submit. Keyboard Done and submission therefore share one path.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Hides the keyboard and submits the dialog when the done action fires. Any other action returns
 * false, so default handling continues.
 */
final class ChangePasswordDoneListener implements TextView.OnEditorActionListener {
    final ChangePasswordDialog dialog;

    ChangePasswordDoneListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) textView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for an unconditional hide of the keyboard attached to this field's
            // window, found through its token.
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            dialog.submit();
            return true;
        }
        return false;
    }

}
