package com.dorrevik.member.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {
  final BindPhoneDialog dialog;

  PhoneTextWatcher(BindPhoneDialog paramBindPhoneDialog) {
    this.dialog = paramBindPhoneDialog;
  }

  /**
   * The field is read directly instead of using the Editable argument. The get-code view is
   * clickable only while the field is non-empty.
   */
  public final void afterTextChanged(Editable paramEditable) {
    String str = this.dialog.phoneInput.getText().toString();
    if ((str != null) && (str.length() > 0)) {
      this.dialog.getCodeView.setClickable(true);
      return;
    }
    this.dialog.getCodeView.setClickable(false);
  }

  public final void beforeTextChanged(CharSequence paramCharSequence,
      int paramInt1, int paramInt2, int paramInt3) {
  }

  public final void onTextChanged(CharSequence paramCharSequence,
      int paramInt1, int paramInt2, int paramInt3) {
  }
}
