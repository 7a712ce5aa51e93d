/*
 * On the keyboard's Done action, hides the soft keyboard and calls the dialog's password-change
 * submission; any other action is passed on unhandled.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
  final BindPhoneDialog dialog;

  EditorActionListener(BindPhoneDialog dialog) {
    this.dialog = dialog;
  }

  public final boolean onEditorAction(TextView textView, int actionId,
      KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      ((InputMethodManager) textView.getContext().getSystemService(
          Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textView
          .getWindowToken(), 0);
      // The keyboard is hidden before submitting.
      this.dialog.submitPasswordChange();
      return true;
    }
    // Returning false lets the TextView apply its default handling.
    return false;
  }
}
