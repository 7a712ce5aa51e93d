package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;

final class OldPasswordCallback implements DataCallback {
  final BindPhoneDialog dialog;

  OldPasswordCallback(BindPhoneDialog paramBindPhoneDialog) {
    this.dialog = paramBindPhoneDialog;
  }

  private void handleOldPassword(ResTO paramResTO) {
    this.dialog.dismissLoading();
    // A failure with an empty message shows nothing at all. A server message that exactly matches
    // one string resource opens the phone binding view instead of showing an error.
    if (((paramResTO.errorMessage != null) || (paramResTO.code > 0))
        && !TextUtils.isEmpty(paramResTO.errorMessage)) {
      if (this.dialog.activity.getString(R.string.dcn_check_oldpass_newpass)
          .equals(paramResTO.errorMessage)) {
        this.dialog.showBindPhone();
        return;
      }
      this.dialog.showError(paramResTO.errorMessage);
    }
  }

  @Override
  public final void onFailure(Throwable paramThrowable) {
    // A transport failure only closes the loading indicator; no error text is shown.
    this.dialog.dismissLoading();
  }

  @Override
  public final void onSuccess(Object paramObject) {
    ResTO localResTO = (ResTO) paramObject;
    this.dialog.dismissLoading();
    if (((localResTO.errorMessage != null) || (localResTO.code > 0))
        && !TextUtils.isEmpty(localResTO.errorMessage)) {
      if (this.dialog.activity.getString(R.string.dcn_check_oldpass_newpass)
          .equals(localResTO.errorMessage)) {
        this.dialog.showBindPhone();
        return;
      }
      this.dialog.showError(localResTO.errorMessage);
    }
  }
}
