/*
 * Receives a data response and, when it has no error message and a code of zero or less, stores
 * the EntryTO status as the member RechargeView.userBalance. Failures are ignored.
 */
package com.dorrevik.paymentcheck;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.EntryTO;
import com.dorrevik.to.ResTO;

final class RechargeRateCallback implements DataCallback {
    private static void handleRechargeRate(ResTO to) {
        if (to.errorMessage == null && to.code <= 0) {
            EntryTO entryTO = (EntryTO) to;
            if (entryTO != null) {
                com.dorrevik.member.ui.RechargeView.userBalance = entryTO.status;
                return;
            }
            return;
        }
    }

    public final void onFailure(Throwable error) {
    }

    public final void onSuccess(Object output) {
        ResTO resTO = (ResTO) output;
        // Any error message or a positive code leaves the stored balance unchanged.
        if (resTO.errorMessage != null || resTO.code > 0) {
            return;
        }
        EntryTO entryTO = (EntryTO) resTO;
        if (entryTO != null) {
            com.dorrevik.member.ui.RechargeView.userBalance = entryTO.status;
        }
    }
}
