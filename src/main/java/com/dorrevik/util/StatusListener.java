/*
 * Runs a 60-second count-down on a TextView through a main-looper Handler. start disables the view
 * and calls run at once. Each run shows the remaining count, decrements it and reposts itself
 * after one second, and the run that finds zero calls reset.
 */
package com.dorrevik.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Count-down on a get-code button after a code was sent: the button is disabled and shows the
 * seconds left, then takes the text dcn_send_code again and is enabled.
 */
public final class StatusListener implements Runnable {
	private static final int SECONDS = 60;
	private final Context context;
	private final TextView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int secondsLeft;

	public StatusListener(Context context, TextView view) {
		this.context = context;
		this.view = view;
	}

	public void start() {
		secondsLeft = SECONDS;
		view.setEnabled(false);
		run();
	}

	public void run() {
		if (secondsLeft <= 0) {
			reset();
			return;
		}
		view.setText(secondsLeft + "秒");
		// Trace: start shows 60, and the run that shows 1 leaves 0. The run a second later
		// restores the button, about 60 s after start.
		secondsLeft--;
		handler.postDelayed(this, 1000L);
	}

	/** Stops the count-down and restores the button at once. */
	public void reset() {
		handler.removeCallbacks(this);
		view.setText(context.getString(R.string.dcn_send_code));
		view.setEnabled(true);
	}
}
