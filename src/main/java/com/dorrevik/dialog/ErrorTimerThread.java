/*
 * Polls every 500 ms and re-reads dialog.errorShownTime on each pass, so a newer error restarts
 * the three-second wait. After the wait it posts HideErrorRunnable to the UI thread and clears
 * dialog.errorTimer, so the next error starts a new thread. cancel ends the loop without hiding
 * anything.
 */
package com.dorrevik.dialog;

/** Hides the feedback dialog's error layer once it has been shown for three seconds. */
final class ErrorTimerThread extends Thread {
    final FeedbackDialog dialog;

    ErrorTimerThread(FeedbackDialog feedbackDialog) {
        super();
        dialog = feedbackDialog;
    }

    private boolean running = true;

    public final void run() {
        while (running
                && System.currentTimeMillis() - dialog.errorShownTime < 3000L) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (running) {
            dialog.activity.runOnUiThread(new HideErrorRunnable(this));
            dialog.errorTimer = null;
        }
    }

    public final void cancel() {
        dialog.errorTimer = null;
        running = false;
    }
}
