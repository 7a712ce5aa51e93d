/*
 * Posted through a CountdownThread, whose dialog field leads to the error layer; GONE also takes
 * the layer out of layout.
 */
package com.dorrevik.member.ui;

import android.view.View;

/** Hides the phone check's error layer on the UI thread. */
final class ResendCountdownTask implements Runnable {
    final CountdownThread thread;

    ResendCountdownTask(CountdownThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.dialog.errorLayer.setVisibility(View.GONE);
    }
}
