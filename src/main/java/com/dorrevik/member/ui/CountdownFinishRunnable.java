/*
 * Posted by QuestionLockCountdownThread through runOnUiThread once the lock wait has passed,
 * because view visibility may only be changed on the UI thread.
 */
package com.dorrevik.member.ui;

import android.view.View;

/** Hides the security question dialog's error layer on the UI thread. */
final class CountdownFinishRunnable implements Runnable {
    final QuestionLockCountdownThread thread;

    CountdownFinishRunnable(QuestionLockCountdownThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.dialog.errorLayer.setVisibility(View.GONE);
    }
}
