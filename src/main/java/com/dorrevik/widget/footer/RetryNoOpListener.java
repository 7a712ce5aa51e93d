/*
 * An empty click handler that showRetry uses in place of a missing retry listener, replacing
 * whatever listener the button had.
 */
package com.dorrevik.widget.footer;

import android.view.View;

final class RetryNoOpListener implements View.OnClickListener {
    final LoadMoreView owner;

    RetryNoOpListener(LoadMoreView loadmoreview) {
        owner = loadmoreview;
    }

    public void onClick(View v) {
    }
}
