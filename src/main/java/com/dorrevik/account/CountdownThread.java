/*
 * Waits on its own thread until three seconds have passed since the page's errorShownTime, then
 * re-enables the page's send-code button on the UI thread and clears errorTimer; stopCountdown
 * ends the wait without that restore.
 */
package com.dorrevik.account;

import com.dorrevik.util.R;
import com.dorrevik.login.RetrievePasswordDialog;

/**
 * 计时线程，等待3秒后在UI线程恢复界面，可通过stopCountdown提前停止。
 */
final class CountdownThread extends Thread {
	final RetrievePasswordDialog page;

	CountdownThread(RetrievePasswordDialog page) {
		this.page = page;
	}

	/**
	 * Volatile so that a clear made by stopCountdown on another thread is seen by the polling
	 * loop.
	 */
	private volatile boolean running = true;

	@Override
	public void run() {
		// Polls every 500 ms until 3 seconds have passed since errorShownTime; once
		// stopCountdown clears running, the button is not restored.
		while (running) {
			if (System.currentTimeMillis() - page.errorShownTime < 3000) {
				try {
					sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			} else {
				break;
			}
		}
		if (running) {
			page.activity.runOnUiThread(new Runnable() {
				public void run() {
					page.getCodeButton.setText(R.string.dcn_send_code);
					page.getCodeButton.setEnabled(true);
				}
			});
			page.errorTimer = null;
		}
	}

	public final void stopCountdown() {
		page.errorTimer = null;
		running = false;
	}
};
