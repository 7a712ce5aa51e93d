/*
 * Sets the error layer of the dialog held by the given ErrorTimerThread to GONE, reading
 * thread.dialog only when run is called.
 */
package com.dorrevik.dialog;

import android.view.View;

/** Hides the feedback dialog's error layer on the UI thread once its timer has run out. */
final class HideErrorRunnable implements Runnable {
    final ErrorTimerThread thread;

    HideErrorRunnable(ErrorTimerThread errorTimerThread) {
        thread = errorTimerThread;
    }

    public final void run() {
        thread.dialog.errorLayer.setVisibility(View.GONE);
    }
}
