/*
 * Polls every 500 ms until 3 s have passed since the dialog's errorShownAt or cancel clears
 * running; unless cancelled, it then posts a ResendCountdownTask to the UI thread and calls
 * enableResend.
 */
package com.dorrevik.member.ui;

final class CountdownThread extends Thread {

	final PhoneCheckDialog dialog;

	private boolean running = true;

	CountdownThread(final PhoneCheckDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		while (running && System.currentTimeMillis() - dialog.errorShownAt < 3000L) {
			try {
				sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (running) {
			dialog.activity.runOnUiThread(new ResendCountdownTask(this));
			dialog.enableResend();
		}
	}

	public void cancel() {
		dialog.enableResend();
		running = false;
	}

}
