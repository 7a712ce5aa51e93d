/*
 * Waits on a background thread until 3000 ms have passed since page.errorShowTime, or until cancel
 * is called. Unless it was cancelled, it then posts a StopWaitRunnable to the UI thread and clears
 * page.errorHideTimer.
 */
package com.dorrevik.member.ui;

final class PaymentWaitThread extends Thread {
    /**
     * This field is volatile so that a cancel called from another thread is seen by the loop.
     */
    private volatile boolean running = true;
    final BalancePayView page;

    PaymentWaitThread(BalancePayView page) {
        this.page = page;
    }

    @Override
    public void run() {
        // errorShowTime is re-read on each 500 ms pass, so a newer error extends the wait. For
        // example, an error at 0 refreshed at 2000 ends at about 5000.
        while (running && System.currentTimeMillis() - page.errorShowTime < 3000) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (running) {
            page.activity.runOnUiThread(new StopWaitRunnable(this));
            page.errorHideTimer = null;
        }
    }

    public void cancel() {
        page.errorHideTimer = null;
        running = false;
    }
}
