/*
 * Reaches the view through the PaymentWaitThread's page field. Visibility must change on the UI
 * thread, so the work is wrapped in a Runnable.
 */
package com.dorrevik.member.ui;

import android.view.View;

/** The UI-thread part of {@link PaymentWaitThread}: hides the pay screen's error layer. */
final class StopWaitRunnable implements Runnable {
    final PaymentWaitThread thread;

    StopWaitRunnable(PaymentWaitThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.page.errorLayer.setVisibility(View.GONE);
    }
}
