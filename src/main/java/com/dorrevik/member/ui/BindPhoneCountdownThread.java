/*
 * Waits on a background thread until three seconds have passed since
 * BindPhoneDialog.errorShowTime. It then posts HideErrorRunnable to the UI thread and calls
 * onCountdownEnd. The dialog can extend the wait by updating errorShowTime.
 */
package com.dorrevik.member.ui;

final class BindPhoneCountdownThread extends Thread {
  final BindPhoneDialog dialog;
  /**
   * Starts true; once cancel clears it, the loop returns without hiding.
   */
  private boolean running;

  BindPhoneCountdownThread(BindPhoneDialog dialog) {
    this.running = true;
    this.dialog = dialog;
  }

  /**
   * onCountdownEnd runs here on cancel. It also runs in run() after the hide step if the thread
   * was not cancelled.
   */
  public final void cancel() {
    this.dialog.onCountdownEnd();
    this.running = false;
  }

  @Override
  public final void run() {
    // Wait until the error has been shown for three seconds or the thread is cancelled
    while (true) {
      if ((!this.running)
          || (System.currentTimeMillis() - this.dialog.errorShowTime >= 3000L)) {
        if (this.running) {
          this.dialog.activity.runOnUiThread(new HideErrorRunnable(this));
          this.dialog.onCountdownEnd();
        }
        return;
      }
      try {
        // The loop polls every 500 ms, so hiding can come up to half a second after the three
        // seconds.
        sleep(500L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
