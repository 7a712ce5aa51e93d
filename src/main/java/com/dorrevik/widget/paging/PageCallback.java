/*
 * Applies the result of a page request to its PagedAdapter. A response with no error message and a
 * code of zero or below appends its items, advances pageIndex, and either ends paging or offers
 * load-more again; an error response or a failure shows retry. Every path clears loading so the
 * next request can start.
 */
package com.dorrevik.widget.paging;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;

final class PageCallback implements DataCallback {
  final PagedAdapter adapter;

  PageCallback(PagedAdapter adapter) {
    this.adapter = adapter;
  }

  private void handleResult(ResTO data) {
    if (data.errorMessage == null && data.code <= 0) {
      adapter.items.addAll(data.getItems());
      adapter.pageIndex += 1;
      if (data.getItems().size() != 10) {
        adapter.endReached = true;
      } else {
        adapter.footerView.showLoadMore();
      }
      adapter.notifyDataSetChanged();
      adapter.loading = false;
    } else {
      adapter.footerView.showRetry();
      adapter.onLoadError(data.code, data.errorMessage);
      adapter.loading = false;
    }
  }

  @Override
  public final void onSuccess(Object r) {
    ResTO data = (ResTO) r;
    if (data.errorMessage == null && data.code <= 0) {
      adapter.items.addAll(data.getItems());
      adapter.pageIndex += 1;
      // Any count other than 10, the page size, marks the end: a page of 7 items drops the footer
      // row from getCount.
      if (data.getItems().size() != 10) {
        adapter.endReached = true;
      } else {
        adapter.footerView.showLoadMore();
      }
      adapter.notifyDataSetChanged();
      adapter.loading = false;
    } else {
      adapter.footerView.showRetry();
      adapter.onLoadError(data.code, data.errorMessage);
      adapter.loading = false;
    }
  }

  @Override
  public final void onFailure(Throwable error) {
    adapter.footerView.showRetry();
    if (adapter.listener != null) {
      // Failures go to the listener rather than to onLoadError; a null error gives an empty
      // message.
      adapter.listener.onError(new Error((error == null) ? "" : error.getMessage()));
    }
    adapter.loading = false;
  }
}
