/*
 * An empty click handler that LoadMoreView sets on its button in showLoadMore when no load-more
 * listener is stored, so that any earlier listener is replaced.
 */
package com.dorrevik.widget.footer;

import android.view.View;

final class LoadMoreNoOpListener implements View.OnClickListener {
    final LoadMoreView owner;

    LoadMoreNoOpListener(LoadMoreView loadmoreview) {
        owner = loadmoreview;
    }

    public final void onClick(View v) {
    }
}
