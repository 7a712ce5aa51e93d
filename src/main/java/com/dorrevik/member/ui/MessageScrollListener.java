/*
 * Triggers paging for the message center. onScroll records the last visible row index in the
 * dialog. When scrolling stops with that row at the end of the adapter, onScrollStateChanged asks
 * the adapter for the next page unless it reports the end.
 */
package com.dorrevik.member.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class MessageScrollListener implements OnScrollListener {
	
	final MessageCenterDialog outer;
	
	MessageScrollListener(MessageCenterDialog outer) {
		this.outer = outer;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 rows, first visible 15 and 5 visible, the index is 19, which equals
		// getCount()-1, so an idle stop loads more.
		if (outer.lastVisiblePosition == outer.adapter.getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (!outer.adapter.isEndReached()) {
				outer.adapter.loadNextPage();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		outer.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
	}

}
