package com.dorrevik.member.ui;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
  final BindPhoneDialog dialog;

  EditorActionListener(BindPhoneDialog paramBindPhoneDialog) {
    this.dialog = paramBindPhoneDialog;
  }

  public final boolean onEditorAction(TextView paramTextView, int paramInt,
      KeyEvent paramKeyEvent) {
    // 6 is the IME "done" action
    if (paramInt == 6) {
      ((InputMethodManager) paramTextView.getContext().getSystemService(
          "input_method")).hideSoftInputFromWindow(paramTextView
          .getWindowToken(), 0);
      // Only the done action hides the keyboard and submits. Other actions return false, so
      // default handling continues.
      this.dialog.submitPasswordChange();
      return true;
    }
    return false;
  }
}
