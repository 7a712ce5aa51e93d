package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;

final class OldPasswordCallback implements DataCallback {
  final BindPhoneDialog dialog;

  OldPasswordCallback(BindPhoneDialog dialog) {
    this.dialog = dialog;
  }

  private void handleOldPassword(ResTO response) {
    this.dialog.dismissLoading();
    // A failure with an empty message shows nothing at all. A server message that exactly matches
    // one string resource opens the phone binding view instead of showing an error.
    if (((response.errorMessage != null) || (response.code > 0))
        && !TextUtils.isEmpty(response.errorMessage)) {
      if (this.dialog.activity.getString(R.string.dcn_check_oldpass_newpass)
          .equals(response.errorMessage)) {
        this.dialog.showBindPhone();
        return;
      }
      this.dialog.showError(response.errorMessage);
    }
  }

  @Override
  public final void onFailure(Throwable error) {
    // A transport failure only closes the loading indicator; no error text is shown.
    this.dialog.dismissLoading();
  }

  @Override
  public final void onSuccess(Object output) {
    ResTO response = (ResTO) output;
    this.dialog.dismissLoading();
    if (((response.errorMessage != null) || (response.code > 0))
        && !TextUtils.isEmpty(response.errorMessage)) {
      if (this.dialog.activity.getString(R.string.dcn_check_oldpass_newpass)
          .equals(response.errorMessage)) {
        this.dialog.showBindPhone();
        return;
      }
      this.dialog.showError(response.errorMessage);
    }
  }
}
