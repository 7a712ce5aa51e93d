package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.EntryTO;
import com.dorrevik.to.ResTO;

final class BalanceCallback
  implements DataCallback
{
  private static void updateBalance(ResTO mResponse)
  {
    if ((mResponse.errorMessage != null) || (mResponse.code > 0)) {
      if (!TextUtils.isEmpty(mResponse.errorMessage));
    } else {
      EntryTO balance = null;
      if (mResponse != null)
        balance = (EntryTO)mResponse;
      if (balance != null) {
        RechargeView.retryCount = balance.status;
      }
      new StringBuilder("mUserBalance = ").append(RechargeView.retryCount);
      return;
    }
  }

  @Override
  public final void onFailure(Throwable error){}

  @Override
  public final void onSuccess(Object data) {
    ResTO mResponse = (ResTO)data;
    updateBalance(mResponse);
  }
}
