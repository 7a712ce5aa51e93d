/*
 * Runs off the UI thread, waking every 500 ms to compare the current time with the dialog's
 * errorShownAt. When three seconds have passed it posts the hide to the UI thread and clears the
 * dialog's reference; cancel ends the loop and skips the hide.
 */
package com.dorrevik.member.ui;

import android.view.View;

/** Hides the dialog's error layer once it has been shown for three seconds. */
final class ErrorHideThread extends Thread {
    /**
     * Cleared only by cancel; it is checked again after the loop so a cancelled thread never hides
     * the layer.
     */
    private boolean running = true;
    final ChangePasswordDialog dialog;

    ErrorHideThread(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        while (running) {
            // Example: shown at t, with another error at t+2000, the layer hides at about t+5000,
            // plus up to 500 ms of polling delay.
            if (System.currentTimeMillis() - dialog.errorShownAt >= 3000) {
                break;
            }
            try {
                Thread.sleep(500);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (running) {
            dialog.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.errorLayer.setVisibility(View.GONE);
                }
            });
            dialog.errorHideThread = null;
        }
    }

    public void cancel() {
        dialog.errorHideThread = null;
        running = false;
    }

}
