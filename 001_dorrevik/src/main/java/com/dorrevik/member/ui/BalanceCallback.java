package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.model.BalanceTO;
import com.dorrevik.model.ResTO;

final class BalanceCallback
  implements DataCallback
{
  private static void updateBalance(ResTO mResponse)
  {
    if ((mResponse.errorMessage != null) || (mResponse.code > 0)) {
      if (!TextUtils.isEmpty(mResponse.errorMessage));
    } else {
      BalanceTO balance = null;
      if (mResponse != null)
        balance = (BalanceTO)mResponse;
      if (balance != null) {
        RechargeView.retryCount = balance.balance;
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
