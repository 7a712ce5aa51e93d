/*
 * Copies the status of a balance response that has no error into RechargeView.userBalance;
 * failures reported to onFailure change nothing.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.EntryTO;
import com.dorrevik.to.ResTO;

final class BalanceCallback
  implements DataCallback
{
  private static void updateBalance(ResTO response)
  {
    // An error message or a positive code, for example code 1, leaves RechargeView.userBalance
    // untouched.
    if ((response.errorMessage != null) || (response.code > 0)) {
      if (!TextUtils.isEmpty(response.errorMessage));
    } else {
      EntryTO balance = null;
      if (response != null)
        balance = (EntryTO)response;
      if (balance != null) {
        RechargeView.userBalance = balance.status;
      }
      return;
    }
  }

  @Override
  public final void onFailure(Throwable error){}

  @Override
  public final void onSuccess(Object data) {
    ResTO response = (ResTO)data;
    updateBalance(response);
  }
}
