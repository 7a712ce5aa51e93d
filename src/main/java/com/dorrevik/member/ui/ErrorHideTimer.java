/*
 * Background thread started by RechargeEntryView.showError that waits until the error has been
 * visible for ERROR_DISPLAY_MS, then posts ErrorHideRunnable to the UI thread, unless cancel ran
 * first.
 */
package com.dorrevik.member.ui;

/**
 * 错误消息提示界面的控制类，不打断用户界面中手动关闭操作，
 * 在输入错误后的3秒后自动隐藏。
 *
 */
final class ErrorHideTimer extends Thread {
	final RechargeEntryView owner;

	private boolean running;

	ErrorHideTimer(RechargeEntryView owner) {
		this.running = true;
		this.owner = owner;
	}

	public final void run() {
		// errorShownAt is reread on every pass, so a newer error extends the wait; polling every
		// 500 ms can delay the end by up to half a second.
		while (this.running && System.currentTimeMillis() - this.owner.errorShownAt < RechargeEntryView.ERROR_DISPLAY_MS) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (this.running) {
			this.owner.activity.runOnUiThread(new ErrorHideRunnable(this));
			this.owner.hideTimer = null;
		}
	}

	public final void cancel() {
		this.owner.hideTimer = null;
		this.running = false;
	}
}
