/*
 * Handles the reply to BindPhoneDialog's send-code request. An error result shows the server text
 * or a generic failure and sends a DorrevikError to the listener. A success shows the sent message
 * and starts a new StatusListener on getCodeView. A transport failure shows the generic failure
 * and sends a plain Error. Every path dismisses loading first and calls onSendCodeDone last.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.StatusListener;

final class BindPhoneSendCodeCallback implements DataCallback {
  /**
   * The dialog whose loading, error display, listener and statusListener every callback here
   * updates.
   */
  final BindPhoneDialog dialog;

  BindPhoneSendCodeCallback(BindPhoneDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Same steps as onSuccess.
   */
  private void handleSendCode(ResTO response) {
    this.dialog.dismissLoading();
    // On failure, the server message is shown, or the generic send-failed text if the message is
    // empty. The listener then receives a DorrevikError with the code.
    if ((response.errorMessage != null) || (response.code > 0)) {
      if (!TextUtils.isEmpty(response.errorMessage)) {
        this.dialog.showError(response.errorMessage);
      } else {
        this.dialog.showError(this.dialog.activity.getString(R.string.dcn_send_code_failed));
      }
      if (this.dialog.listener != null) {
        this.dialog.listener.onMemberCenterError(new DorrevikError(response.code, response.errorMessage));
      }
    } else {
      this.dialog.showError(this.dialog.activity.getString(R.string.dcn_send_code_success));
      // On success, a new StatusListener is built on the get-code view and started, replacing the
      // one held before.
      this.dialog.statusListener = new StatusListener(this.dialog.activity, this.dialog.getCodeView);
      this.dialog.statusListener.start();
    }
    // onSendCodeDone runs on every path, whether the send succeeded or failed.
    this.dialog.onSendCodeDone();
  }

  @Override
  public final void onFailure(Throwable error) {
    this.dialog.dismissLoading();
    this.dialog.showError(this.dialog.activity
        .getString(R.string.dcn_send_code_failed));
    if (this.dialog.listener != null) {
      // The listener gets a plain Error carrying the throwable's message, or an empty message if
      // the throwable is null.
      String message = "";
      if (error != null)
        message = error.getMessage();
      this.dialog.listener.onError(new Error(message));
    }
    this.dialog.onSendCodeDone();
  }

  @Override
  public final void onSuccess(Object output) {
    // The cast assumes the data layer delivers a ResTO; any other type throws ClassCastException
    // before loading is dismissed.
    ResTO response = (ResTO) output;
    dialog.dismissLoading();
    // An error is any non-null message, even an empty one, or a positive code; for example, code 0
    // with message "" takes this branch and shows the generic failure.
    if ((response.errorMessage != null) || (response.code > 0)) {
      if (!TextUtils.isEmpty(response.errorMessage))
        this.dialog.showError(response.errorMessage);
      else
        this.dialog.showError(this.dialog.activity
            .getString(R.string.dcn_send_code_failed));
      if (this.dialog.listener != null) {
        // The DorrevikError carries the raw code and message, so the listener gets a null message
        // when only the code signals failure.
        this.dialog.listener.onMemberCenterError(new DorrevikError(response.code, response.errorMessage));
      }
    } else {
      this.dialog.showError(this.dialog.activity
          .getString(R.string.dcn_send_code_success));
      this.dialog.statusListener = new StatusListener(this.dialog.activity,
          this.dialog.getCodeView);
      this.dialog.statusListener.start();
    }
    this.dialog.onSendCodeDone();
  }
}
