package com.dorrevik.member.ui;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
  final BindPhoneDialog dialog;

  EditorActionListener(BindPhoneDialog dialog) {
    this.dialog = dialog;
  }

  public final boolean onEditorAction(TextView textView, int actionId,
      KeyEvent event) {
    // 6 is the IME "done" action
    if (actionId == 6) {
      ((InputMethodManager) textView.getContext().getSystemService(
          "input_method")).hideSoftInputFromWindow(textView
          .getWindowToken(), 0);
      // Only the done action hides the keyboard and submits. Other actions return false, so
      // default handling continues.
      this.dialog.submitPasswordChange();
      return true;
    }
    return false;
  }
}
