package com.dorrevik.paymentcheck;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorrevik.member.ui.ChangePasswordDialog;

final class EditorActionListener implements OnEditorActionListener {
    final ChangePasswordDialog inputPanel;

    EditorActionListener(ChangePasswordDialog inputPanel) {
        this.inputPanel = inputPanel;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 6) {
            ((InputMethodManager) textView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(textView.getWindowToken(), 0);
            this.inputPanel.submit();
            return true;
        }
        return false;
    }
}
