/*
 * Click handler making the same loadNextPage call as LoadMoreListener, reached from the footer's
 * retry state.
 */
package com.dorrevik.widget.list;

import android.view.View;

/**
 * Footer retry click; repeats the same next-page load.
 */
final class RetryListener implements View.OnClickListener {
	final ResAdapter adapter;

	RetryListener(ResAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		adapter.loadNextPage();
	}
}
