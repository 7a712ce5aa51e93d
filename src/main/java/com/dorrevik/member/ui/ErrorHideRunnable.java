/*
 * Reaches the view through the owner field of the ErrorHideTimer it was built with. GONE also
 * frees the layer's layout space.
 */
package com.dorrevik.member.ui;

import android.view.View;

/** Hides the recharge entry's error layer on the UI thread. */
final class ErrorHideRunnable implements Runnable {
    final ErrorHideTimer timer;

    ErrorHideRunnable(ErrorHideTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.owner.errorLayer.setVisibility(View.GONE);
    }
}
