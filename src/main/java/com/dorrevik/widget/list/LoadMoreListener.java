/*
 * Click handler that asks its adapter for the next page; RetryListener makes exactly the same
 * call.
 */
package com.dorrevik.widget.list;

import android.view.View;

/**
 * Footer load-more click; starts loading the next page.
 */
final class LoadMoreListener implements View.OnClickListener {
	final ResAdapter adapter;

	LoadMoreListener(ResAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		adapter.loadNextPage();
	}
}
