/*
 * Closes BalancePayView's static dialog when a message with what 100005 arrives while the dialog
 * exists and is showing. It always returns false, so the Handler still runs its own handleMessage
 * for every message.
 */
package com.dorrevik.member.ui;

import android.os.Handler;
import android.os.Message;

final class PaymentMessageHandler implements Handler.Callback {
    final BalancePayView page;

    PaymentMessageHandler(BalancePayView page) {
        this.page = page;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100005 && BalancePayView.dialog != null
                && BalancePayView.dialog.isShowing()) {
            BalancePayView.dialog.dismiss();
        }
        return false;
    }
}
