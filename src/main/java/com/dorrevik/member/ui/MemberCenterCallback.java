package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

final class MemberCenterCallback implements DataCallback {
  final MemberCenterView page;

  MemberCenterCallback(MemberCenterView page) {
    this.page = page;
  }

  private void handleResponse(ResTO response) {
    // A non-null message or a positive code counts as failure, even when the message is empty. In
    // that case the user info is not replaced.
    if ((response.errorMessage != null) || (response.code > 0)) {
      if (!TextUtils.isEmpty(response.errorMessage))
        Util.showToast(this.page.activity, response.errorMessage);
      if (this.page.callback != null) {
        this.page.callback.onMemberCenterError(new DorrevikError(response.code,
            response.errorMessage));
      }
      return;
    }
    // The refreshed info lacks these fields, so keep the current values
    UserTO user = (UserTO) response;
    user.userName = this.page.userInfo.userName;
    user.mid = this.page.userInfo.mid;
    user.token = this.page.userInfo.token;
    user.tokenSecret = this.page.userInfo.tokenSecret;
    // This replaces the page's user object, so later handler messages write into this new
    // instance.
    this.page.userInfo = user;
    this.page.fillUserInfo(user);
    this.page.refreshAccountBalance();
  }

  @Override
  public final void onFailure(Throwable error) {
    if (this.page.callback != null) {
      // If the throwable is null, the reported Error carries an empty message.
      String message = "";
      if (error != null)
        message = error.getMessage();
      this.page.callback.onError(new Error(message));
    }
  }

  @Override
  public final void onSuccess(Object output) {
    handleResponse((ResTO) output);
  }
}
