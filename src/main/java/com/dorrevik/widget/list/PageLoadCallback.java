/*
 * Receives the result of one page load for a ResAdapter and writes straight into the adapter's
 * fields: items, currentPage, finished, footerView and loading.
 */
package com.dorrevik.widget.list;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;

/**
 * Applies a page result to its adapter and always clears the loading flag afterwards. A full page
 * of 10 keeps the footer; a shorter one ends paging.
 */
final class PageLoadCallback implements DataCallback {
	final ResAdapter adapter;

	PageLoadCallback(ResAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onSuccess(Object r) {
		ResTO data = (ResTO) r;
		// Success needs both no error message and a code of zero or below. Anything else shows
		// retry and passes the code and message to onLoadResult.
		if (data.errorMessage == null && data.code <= 0) {
			adapter.items.addAll(data.getItems());
			adapter.currentPage += 1;
			// For example, 7 items set finished. Exactly 10 show load-more again, so a last page
			// of exactly 10 ends paging only after a further, empty load.
			if (data.getItems().size() != 10) {
				adapter.finished = true;
			} else {
				adapter.footerView.showLoadMore();
			}
			adapter.notifyDataSetChanged();
		} else {
			adapter.footerView.showRetry();
			adapter.onLoadResult(data.code, data.errorMessage);
		}
		adapter.loading = false;
	}

	@Override
	public final void onFailure(Throwable error) {
		adapter.footerView.showRetry();
		if (adapter.listener != null) {
			// A null throwable gives an Error with empty text; the listener is optional.
			adapter.listener.onError(new Error((error == null) ? "" : error.getMessage()));
		}
		adapter.loading = false;
	}
}
