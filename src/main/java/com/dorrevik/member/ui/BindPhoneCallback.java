package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

/**
 * Handles the result of a phone request. handleBindResult and onSuccess follow the same steps, and
 * what success does depends on showNotice and securityQuestionMode.
 */
final class BindPhoneCallback implements DataCallback {
  final BindPhoneDialog dialog;
  private final String phone;

  BindPhoneCallback(BindPhoneDialog dialog, String phone) {
    this.dialog = dialog;
    this.phone = phone;
  }

  private void handleBindResult(ResTO response) {
    if ((response.errorMessage == null) && (response.code <= 0)) {
      // With showNotice set, success marks the phone verified and sets phoneMode. It then either
      // hands off to the security question step and closes, or switches to the bind view.
      if (this.dialog.showNotice) {
        this.dialog.onPhoneVerified();
        this.dialog.phoneMode = true;
        if (this.dialog.securityQuestionMode) {
          // The toast text depends on whether a security question already exists.
          if (TextUtils.isEmpty(this.dialog.accountInfo.question))
            Util.showToast(this.dialog.activity, this.dialog.activity
                .getString(R.string.dcn_check_success_goto_set_question));
          else
            Util.showToast(this.dialog.activity, this.dialog.activity.getString(R.string.dcn_check_success_goto_next));
          if (this.dialog.handler != null)
            this.dialog.handler.obtainMessage(100009, "").sendToTarget();
          this.dialog.dismiss();
        } else {
          Util.showToast(this.dialog.activity,
              this.dialog.activity.getString(R.string.dcn_check_phone_success_to_bind_new_phone));
          this.dialog.showBindPhone();
        }
      } else {
        // phoneBound is read before it is set to true below, so the toast can tell a first bind
        // from a change.
        if (this.dialog.accountInfo.bindMobile)
          Util.showToast(this.dialog.activity, this.dialog.activity
              .getString(R.string.dcn_change_phone_success));
        else
          Util.showToast(this.dialog.activity, this.dialog.activity
              .getString(R.string.dcn_bind_phone_success));
        this.dialog.phoneMode = false;
        this.dialog.accountInfo.bindMobile = true;
        // This needs 11 characters in phoneNumber. The first three and the last four characters
        // come from phoneNumber; for example, 13812345678 gives 138****5678.
        this.dialog.accountInfo.memberNum = (this.dialog.phoneNumber.substring(0, 3) + "****" + this.dialog.phoneNumber
            .substring(7, 11));
        if (this.dialog.handler != null) {
          // The page handler copies phoneBound and maskedPhone from this object into its own user
          // info and redraws.
          this.dialog.handler.obtainMessage(100001, this.dialog.accountInfo)
              .sendToTarget();
        }
        this.dialog.dismiss();
      }
    } else {
      // A failure without a message picks the bind text or the change text according to
      // phoneBound.
      if (!TextUtils.isEmpty(response.errorMessage))
        this.dialog.showError(response.errorMessage);
      else if (!this.dialog.accountInfo.bindMobile)
        this.dialog.showError(this.dialog.activity
            .getString(R.string.dcn_bind_phone_failed));
      else
        this.dialog.showError(this.dialog.activity
            .getString(R.string.dcn_change_phone_failed));
      if (this.dialog.listener != null) {
        this.dialog.listener.onMemberCenterError(new DorrevikError(response.code,
            response.errorMessage));
      }
    }
    // onBindPhoneDone runs on every outcome, so the dialog's pending state is always closed.
    this.dialog.onBindPhoneDone();
  }

  @Override
  public final void onFailure(Throwable error) {
    // A transport failure uses the same bind or change text, and the listener gets a plain Error
    // instead of a DorrevikError.
    if (!this.dialog.accountInfo.bindMobile)
      this.dialog.showError(this.dialog.activity
          .getString(R.string.dcn_bind_phone_failed));
    else
      this.dialog.showError(this.dialog.activity
          .getString(R.string.dcn_change_phone_failed));
    if (this.dialog.listener != null) {
      String message = "";
      if (error != null)
        message = error.getMessage();
      this.dialog.listener.onError(new Error(message));
    }
    this.dialog.onBindPhoneDone();
  }

  @Override
  public final void onSuccess(Object output) {
    ResTO response = (ResTO) output;
    if ((response.errorMessage == null) && (response.code <= 0)) {
      if (this.dialog.showNotice) {
        this.dialog.onPhoneVerified();
        this.dialog.phoneMode = true;
        if (this.dialog.securityQuestionMode) {
          if (TextUtils.isEmpty(this.dialog.accountInfo.question))
            Util.showToast(this.dialog.activity, this.dialog.activity
                .getString(R.string.dcn_check_success_goto_set_question));
          else
            Util.showToast(this.dialog.activity, this.dialog.activity.getString(R.string.dcn_check_success_goto_next));
          if (this.dialog.handler != null)
            this.dialog.handler.obtainMessage(100009, "").sendToTarget();
          this.dialog.dismiss();
        } else {
          Util.showToast(this.dialog.activity, this.dialog.activity.getString(R.string.dcn_check_phone_success_to_bind_new_phone));
          this.dialog.showBindPhone();
        }
      } else {
        if (this.dialog.accountInfo.bindMobile)
          Util.showToast(this.dialog.activity, this.dialog.activity.getString(R.string.dcn_change_phone_success));
        else
          Util.showToast(this.dialog.activity, this.dialog.activity.getString(R.string.dcn_bind_phone_success));
        this.dialog.phoneMode = false;
        this.dialog.accountInfo.bindMobile = true;
        this.dialog.accountInfo.memberNum = (this.dialog.phoneNumber.substring(0, 3) + "****" + this.dialog.phoneNumber
            .substring(7, 11));
        if (this.dialog.handler != null) {
          this.dialog.handler.obtainMessage(100001, this.dialog.accountInfo)
              .sendToTarget();
        }
        this.dialog.dismiss();
      }
    } else {
      if (!TextUtils.isEmpty(response.errorMessage))
        this.dialog.showError(response.errorMessage);
      else if (!this.dialog.accountInfo.bindMobile)
        this.dialog.showError(this.dialog.activity
            .getString(R.string.dcn_bind_phone_failed));
      else
        this.dialog.showError(this.dialog.activity
            .getString(R.string.dcn_change_phone_failed));
      if (this.dialog.listener != null) {
        this.dialog.listener.onMemberCenterError(new DorrevikError(response.code, response.errorMessage));
      }
    }
    this.dialog.onBindPhoneDone();
  }
}
