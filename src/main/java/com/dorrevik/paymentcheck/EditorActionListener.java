/*
 * Handles the soft keyboard's Done action on a text field by hiding the keyboard and then calling
 * submit on the dialog given at construction, while every other editor action is passed on
 * unhandled.
 */
package com.dorrevik.paymentcheck;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorrevik.member.ui.ChangePasswordDialog;

final class EditorActionListener implements OnEditorActionListener {
    final ChangePasswordDialog inputPanel;

    EditorActionListener(ChangePasswordDialog inputPanel) {
        this.inputPanel = inputPanel;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textView.getWindowToken(), 0);
            this.inputPanel.submit();
            // Returning true marks Done as consumed, so the framework runs no default action for
            // it.
            return true;
        }
        return false;
    }
}
