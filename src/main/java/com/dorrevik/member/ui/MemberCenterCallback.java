package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

final class MemberCenterCallback implements DataCallback {
  final MemberCenterView page;

  MemberCenterCallback(MemberCenterView paramView) {
    this.page = paramView;
  }

  private void handleResponse(ResTO paramResTO) {
    // A non-null message or a positive code counts as failure, even when the message is empty. In
    // that case the user info is not replaced.
    if ((paramResTO.errorMessage != null) || (paramResTO.code > 0)) {
      if (!TextUtils.isEmpty(paramResTO.errorMessage))
        Util.showToast(this.page.activity, paramResTO.errorMessage);
      if (this.page.callback != null) {
        DorrevikError localDorrevikError = new DorrevikError(paramResTO.code,
            paramResTO.errorMessage);
        this.page.callback.onMemberCenterError(localDorrevikError);
      }
      return;
    }
    // The refreshed info lacks these fields, so keep the current values
    UserTO localUserTO = (UserTO) paramResTO;
    localUserTO.userName = this.page.userInfo.userName;
    localUserTO.mid = this.page.userInfo.mid;
    localUserTO.token = this.page.userInfo.token;
    localUserTO.tokenSecret = this.page.userInfo.tokenSecret;
    // This replaces the page's user object, so later handler messages write into this new
    // instance.
    this.page.userInfo = localUserTO;
    this.page.fillUserInfo(localUserTO);
    this.page.refreshAccountBalance();
  }

  @Override
  public final void onFailure(Throwable paramThrowable) {
    if (this.page.callback != null) {
      // If the throwable is null, the reported Error carries an empty message.
      String str = "";
      if (paramThrowable != null)
        str = paramThrowable.getMessage();
      Error localError = new Error(str);
      this.page.callback.onError(localError);
    }
  }

  @Override
  public final void onSuccess(Object paramObject) {
    handleResponse((ResTO) paramObject);
  }
}
