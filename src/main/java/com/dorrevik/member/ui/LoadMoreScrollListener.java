package com.dorrevik.member.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * ListView滚动状态变化事件侦听器，自动翻页事件。
 */
final class LoadMoreScrollListener implements OnScrollListener {

    final TradingRecordDialog dialog;

    LoadMoreScrollListener(TradingRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only when the last visible row is the last row of the current
        // adapter and scrolling has stopped. For example, with 20 rows it loads when row 19 is
        // visible. isEndReached prevents requests past the last page.
        if (dialog.lastVisibleItem == (dialog.rechargeAdapter.getCount() - 1) && dialog.currentType == 1) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                if (!dialog.rechargeAdapter.isEndReached()) {
                    dialog.rechargeAdapter.loadNextPage();
                }
            }
        } else if (dialog.lastVisibleItem == (dialog.payAdapter.getCount() - 1) && dialog.currentType == 0) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                if (!dialog.payAdapter.isEndReached()) {
                    dialog.payAdapter.loadNextPage();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // For example, if the first visible row is 15 and 5 rows are visible, the last visible row
        // is 19.
        dialog.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }
}
