/*
 * Asks the adapter for the next page when the footer's load-more control is clicked; loadNextPage
 * ignores clicks made during a load.
 */
package com.dorrevik.widget.paging;

import android.view.View;

final class LoadClickListener implements View.OnClickListener {
  final PagedAdapter adapter;

  LoadClickListener(PagedAdapter adapter) {
    this.adapter = adapter;
  }

  public final void onClick(View v) {
    adapter.loadNextPage();
  }
}
