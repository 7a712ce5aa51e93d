package com.dorrevik.member.ui;

import android.view.View;

/** Hides the bind phone dialog's error layer on the UI thread. */
final class HideErrorRunnable implements Runnable {
    final CountdownThread3 thread;

    HideErrorRunnable(CountdownThread3 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.dialog.errorLayer.setVisibility(View.GONE);
    }
}
