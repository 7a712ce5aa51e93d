package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.EntryTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

/**
 * Shows the account balance. showBalance and onSuccess run the same steps.
 */
final class BalanceCallback2 implements DataCallback {
  final MemberCenterView page;

  BalanceCallback2(MemberCenterView paramView) {
    this.page = paramView;
  }

  private void showBalance(ResTO paramResTO) {
    // Success means no message and a code of 0 or below.
    if ((paramResTO.errorMessage == null) && (paramResTO.code <= 0)) {
      EntryTO localBalanceTO = (EntryTO) paramResTO;
      this.page.accountBalanceText.setText(new StringBuilder()
          .append(localBalanceTO.status).toString());
      // The raw balance goes into the first text, and the balance divided by 100 goes into the
      // money text; for example, 1250 gives "12.5".
      float f = localBalanceTO.status / 100.0F;
      String str1 = String.format(this.page.activity
          .getString(R.string.dcn_ucenter_balance_money), String.valueOf(f));
      this.page.rechargeMoneySuffix.setTextColor(this.page.activity
          .getResources().getColor(R.color.dcn_ucenter_info_text));
      this.page.rechargeMoneySuffix.setText(str1);
      // pendingUrl receives the raw balance as text.
      this.page.pendingUrl = String.valueOf(localBalanceTO.status);
    } else {
      if (!TextUtils.isEmpty(paramResTO.errorMessage))
        Util.showToast(this.page.activity, paramResTO.errorMessage);
      else
        Util.showToast(this.page.activity,
            this.page.activity.getString(R.string.dcn_load_balance_failed));
      // The payment error is reported with null as its second argument.
      if (this.page.callback != null) {
        this.page.callback.onPaymentError(new DorrevikError(paramResTO.code,
            paramResTO.errorMessage), null);
      }
    }
  }

  @Override
  public final void onFailure(Throwable paramThrowable) {
    // A transport failure always shows the generic load-failed toast. The callback then gets a
    // plain Error, not a DorrevikError.
    Util.showToast(this.page.activity,
        this.page.activity.getString(R.string.dcn_load_balance_failed));
    if (this.page.callback != null) {
      String str = "";
      if (paramThrowable != null)
        str = paramThrowable.getMessage();
      Error localError = new Error(str);
      this.page.callback.onError(localError);
    }
  }

  @Override
  public final void onSuccess(Object paramObject) {
    ResTO localResTO = (ResTO) paramObject;
    if ((localResTO.errorMessage == null) && (localResTO.code <= 0)) {
      EntryTO localBalanceTO = (EntryTO) localResTO;
      this.page.accountBalanceText.setText(new StringBuilder()
          .append(localBalanceTO.status).toString());
      float f = localBalanceTO.status / 100.0F;
      String str1 = String.format(this.page.activity
          .getString(R.string.dcn_ucenter_balance_money), String.valueOf(f));
      this.page.rechargeMoneySuffix.setTextColor(this.page.activity
          .getResources().getColor(R.color.dcn_ucenter_info_text));
      this.page.rechargeMoneySuffix.setText(str1);
      this.page.pendingUrl = String.valueOf(localBalanceTO.status);
    } else {
      if (!TextUtils.isEmpty(localResTO.errorMessage))
        Util.showToast(this.page.activity, localResTO.errorMessage);
      else
        Util.showToast(this.page.activity,
            this.page.activity.getString(R.string.dcn_load_balance_failed));
      if (this.page.callback != null) {
        this.page.callback.onPaymentError(new DorrevikError(localResTO.code,
            localResTO.errorMessage), null);
      }
    }
  }
}
