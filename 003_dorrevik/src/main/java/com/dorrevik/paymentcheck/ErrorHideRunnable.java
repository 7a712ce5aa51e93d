package com.dorrevik.paymentcheck;

import android.view.View;

/** The UI-thread part of {@link ErrorHideThread}: hides the check dialog's error layer. */
final class ErrorHideRunnable implements Runnable {
	final ErrorHideThread thread;

	ErrorHideRunnable(ErrorHideThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.dialog.errorLayer.setVisibility(View.GONE);
	}
}
