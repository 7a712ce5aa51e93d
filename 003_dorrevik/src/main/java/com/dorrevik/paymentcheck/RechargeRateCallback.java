package com.dorrevik.paymentcheck;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.EntryTO;
import com.dorrevik.to.ResTO;

final class RechargeRateCallback implements DataCallback {
    private static void handleRechargeRate(ResTO to) {
        if (to.errorMsg == null && to.errorCode <= 0) {
            EntryTO entryTO = (EntryTO) to;
            if (entryTO != null) {
                RechargeView.rechargeRate = entryTO.status;
                return;
            }
            return;
        }
        TextUtils.isEmpty(to.errorMsg);
    }

    public final void onFailure(Throwable th) {
    }

    public final void onSuccess(Object obj) {
        ResTO resTO = (ResTO) obj;
        if (resTO.errorMsg != null || resTO.errorCode > 0) {
            TextUtils.isEmpty(resTO.errorMsg);
            return;
        }
        EntryTO entryTO = (EntryTO) resTO;
        if (entryTO != null) {
            RechargeView.rechargeRate = entryTO.status;
        }
    }
}
