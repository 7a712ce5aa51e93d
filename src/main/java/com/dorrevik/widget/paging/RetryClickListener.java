/*
 * When the footer's retry control is clicked, requests the page after pageIndex again; pageIndex
 * only advances once a page arrives.
 */
package com.dorrevik.widget.paging;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
  final PagedAdapter adapter;

  RetryClickListener(PagedAdapter adapter) {
    this.adapter = adapter;
  }

  public final void onClick(View v) {
    adapter.loadNextPage();
  }
}
