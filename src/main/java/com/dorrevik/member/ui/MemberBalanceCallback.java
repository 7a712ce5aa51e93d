/*
 * Receives the balance request's result for MemberCenterView and writes it into that view: the
 * balance text, the formatted money suffix and the stored balance string. A successful ResTO is
 * also an EntryTO, whose status holds the balance. Any other result shows a toast and reports
 * onPaymentError to the page's callback. A transport failure reports onError instead.
 */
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
final class MemberBalanceCallback implements DataCallback {
  /**
   * The view whose widgets and balance field are updated; its callback may be null, and then no
   * error is reported.
   */
  final MemberCenterView page;

  MemberBalanceCallback(MemberCenterView page) {
    this.page = page;
  }

  private void showBalance(ResTO response) {
    // Success means no message and a code of 0 or below.
    if ((response.errorMessage == null) && (response.code <= 0)) {
      EntryTO balance = (EntryTO) response;
      this.page.accountBalanceText.setText(new StringBuilder()
          .append(balance.status).toString());
      // The raw balance goes into the first text, and the balance divided by 100 goes into the
      // money text; for example, 1250 gives "12.5".
      float money = balance.status / 100.0F;
      String moneyText = String.format(this.page.activity
          .getString(R.string.dcn_ucenter_balance_money), String.valueOf(money));
      this.page.rechargeMoneySuffix.setTextColor(this.page.activity
          .getResources().getColor(R.color.dcn_ucenter_info_text));
      this.page.rechargeMoneySuffix.setText(moneyText);
      // balance receives the raw balance as text.
      this.page.balance = String.valueOf(balance.status);
    } else {
      if (!TextUtils.isEmpty(response.errorMessage))
        Util.showToast(this.page.activity, response.errorMessage);
      else
        Util.showToast(this.page.activity,
            this.page.activity.getString(R.string.dcn_load_balance_failed));
      // The payment error is reported with null as its second argument.
      if (this.page.callback != null) {
        this.page.callback.onPaymentError(new DorrevikError(response.code,
            response.errorMessage), null);
      }
    }
  }

  @Override
  public final void onFailure(Throwable error) {
    // A transport failure always shows the generic load-failed toast. The callback then gets a
    // plain Error, not a DorrevikError.
    Util.showToast(this.page.activity,
        this.page.activity.getString(R.string.dcn_load_balance_failed));
    // A null throwable leaves the message empty; a throwable with no message passes null to Error.
    if (this.page.callback != null) {
      String message = "";
      if (error != null)
        message = error.getMessage();
      this.page.callback.onError(new Error(message));
    }
  }

  @Override
  public final void onSuccess(Object output) {
    // The output is assumed to be a ResTO; any other type throws ClassCastException before any
    // view changes.
    ResTO response = (ResTO) output;
    // Any non-null message counts as failure, even an empty one with code 0, and a positive code
    // fails even with no message.
    if ((response.errorMessage == null) && (response.code <= 0)) {
      // On success the response must be an EntryTO, otherwise the cast throws.
      EntryTO balance = (EntryTO) response;
      this.page.accountBalanceText.setText(new StringBuilder()
          .append(balance.status).toString());
      float money = balance.status / 100.0F;
      // The float is turned into text before formatting, so 100 shows as "1.0" and 5 as "0.05".
      String moneyText = String.format(this.page.activity
          .getString(R.string.dcn_ucenter_balance_money), String.valueOf(money));
      this.page.rechargeMoneySuffix.setTextColor(this.page.activity
          .getResources().getColor(R.color.dcn_ucenter_info_text));
      this.page.rechargeMoneySuffix.setText(moneyText);
      // The stored balance keeps the raw integer text, not the divided money value.
      this.page.balance = String.valueOf(balance.status);
    } else {
      // An empty message, such as "", falls back to the generic load-failed text, so a toast is
      // always shown.
      if (!TextUtils.isEmpty(response.errorMessage))
        Util.showToast(this.page.activity, response.errorMessage);
      else
        Util.showToast(this.page.activity,
            this.page.activity.getString(R.string.dcn_load_balance_failed));
      if (this.page.callback != null) {
        // The error carries the server's code and message as they came, and the message may be
        // null.
        this.page.callback.onPaymentError(new DorrevikError(response.code,
            response.errorMessage), null);
      }
    }
  }
}
