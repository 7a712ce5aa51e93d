/*
 * onScroll records the index of the last visible row in the dialog. When scrolling settles while
 * that index is the adapter's last position and more pages remain, the next page is loaded.
 */
package com.dorrevik.dialog;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class RecommendScrollListener implements OnScrollListener {
	final RecommendDialog dialog;
	RecommendScrollListener(RecommendDialog dialog) {
		this.dialog = dialog;
	}
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (dialog.lastVisiblePosition == dialog.adapter.getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (!dialog.adapter.isEndReached()) {
                dialog.adapter.loadNextPage();
            }
        }
	}

	public final void onScroll(final AbsListView view, final int firstVisibleItem, 
			final int visibleItemCount, final int totalItemCount) {
        // For example, with first visible 5 and 6 rows visible, the last visible index is 5 + 6 -
        // 1 = 10.
        dialog.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
	}
}
