package com.dorrevik.member.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {
  final BindPhoneDialog dialog;

  PhoneTextWatcher(BindPhoneDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * The field is read directly instead of using the Editable argument. The get-code view is
   * clickable only while the field is non-empty.
   */
  public final void afterTextChanged(Editable s) {
    String phone = this.dialog.phoneInput.getText().toString();
    if ((phone != null) && (phone.length() > 0)) {
      this.dialog.getCodeView.setClickable(true);
      return;
    }
    this.dialog.getCodeView.setClickable(false);
  }

  public final void beforeTextChanged(CharSequence s,
      int start, int count, int after) {
  }

  public final void onTextChanged(CharSequence s,
      int start, int before, int count) {
  }
}
