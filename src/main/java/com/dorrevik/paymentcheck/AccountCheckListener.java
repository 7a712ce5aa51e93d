/*
 * Stores the account-check result in a static flag on the member UI's RechargeView.
 */
package com.dorrevik.paymentcheck;

import com.alipay.android.app.pay.CheckAccountTask.OnCheckListener;

final class AccountCheckListener implements OnCheckListener {
    public final void check(boolean exists) {
        com.dorrevik.member.ui.RechargeView.accountExists = exists;
    }
}
