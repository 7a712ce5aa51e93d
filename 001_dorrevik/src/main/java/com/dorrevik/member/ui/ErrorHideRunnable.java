package com.dorrevik.member.ui;

import android.view.View;

/** The UI-thread part of {@link ErrorHideTimer}: hides the amount entry's error layer. */
final class ErrorHideRunnable implements Runnable {
	final ErrorHideTimer timer;

	ErrorHideRunnable(ErrorHideTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		timer.owner.errorLayer.setVisibility(View.GONE);
	}
}
