/*
 * Runnable that reaches the activity through its host runnable and asks that activity's
 * BalancePayView to reload its pay info.
 */
package com.dorrevik.activity;

final class ActivityTaskRunner implements Runnable {
    final DelayedShowRunnable host;

    ActivityTaskRunner(DelayedShowRunnable host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.activity.paymentView.reloadPayInfo();
    }
}
