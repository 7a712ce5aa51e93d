/*
 * Polls in the background until 3 seconds have passed since the view's errorShownTime. It then
 * posts LoginTimeoutUiTask to the UI thread and stops the view's timeout check, unless cancel was
 * called first.
 */
package com.dorrevik.login;

final class LoginTimeoutThread extends Thread {
    final LoginView owner;
    /**
     * volatile, so a cancel from another thread is seen by the polling loop.
     */
    private volatile boolean running = true;

    private LoginTimeoutThread(LoginView loginView) {
        owner = loginView;
    }

    LoginTimeoutThread(LoginView loginView, byte b) {
        this(loginView);
    }

    public void run() {
        // wait until 3 seconds have passed since the error was shown, or until cancelled
        while (running && System.currentTimeMillis() - owner.errorShownTime < 3000) {
            try {
                // With a 500 ms poll, the timeout can fire up to 500 ms late; an interrupt is only
                // logged and the loop goes on.
                sleep(500L);
                continue;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (running) {
            owner.activity.runOnUiThread(new LoginTimeoutUiTask(this));
            owner.stopTimeoutCheck();
        }
    }

    public void cancel() {
        owner.stopTimeoutCheck();
        running = false;
    }
}
