/*
 * Reaches the error layer through the BindPhoneCountdownThread's dialog field. GONE, unlike
 * INVISIBLE, also takes the layer out of layout.
 */
package com.dorrevik.member.ui;

import android.view.View;

/** Hides the bind phone dialog's error layer on the UI thread. */
final class HideErrorRunnable implements Runnable {
    final BindPhoneCountdownThread thread;

    HideErrorRunnable(BindPhoneCountdownThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.dialog.errorLayer.setVisibility(View.GONE);
    }
}
