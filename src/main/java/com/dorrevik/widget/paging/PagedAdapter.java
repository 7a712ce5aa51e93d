/*
 * Base adapter for a list filled page by page. Rows are the loaded ResTO items plus a footer row
 * until the end is reached; createItemView builds item views lazily, and they are cached by
 * position. loadNextPage asks buildUrl for page pageIndex + 1 and hands the response to
 * PageCallback, which updates items, pageIndex, endReached and loading.
 */
package com.dorrevik.widget.paging;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrevik.CallbackListener;
import com.dorrevik.net.HttpRequest;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.footer.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedAdapter extends BaseAdapter {

  protected Context context;
  protected CallbackListener listener;
  protected List items;

  protected LoadMoreView footerView;
  /**
   * Number of pages loaded so far, so the first request asks for page 1.
   */
  int pageIndex = 0;
  boolean endReached = false;
  boolean loading = false;

  private static int getPageSize() {
    return 10;
  }

  private List views;

  public PagedAdapter(Context context, CallbackListener listener) {
    super();
    this.context = context;
    this.listener = listener;
    items = new ArrayList();
    views = new ArrayList();

    footerView = new LoadMoreView(context);
    footerView.setLoadMoreListener(new LoadClickListener(this));
    footerView.setRetryListener(new RetryClickListener(this));
  }

  public Object getItem(int position) {
    // Returns the position itself, not the stored item.
    return position;
  }

  public long getItemId(int position) {
    return position;
  }

  public final boolean isEndReached() {
    return this.endReached;
  }

  public int getCount() {
    // With 20 items and more to come this is 21, and row 20 is the footer.
    return items.size() + (endReached ? 0 : 1);
  }

  public View getView(int position, View v, ViewGroup parent) {
    // the last row is the footer until the end has been reached
    if (!endReached && position == getCount() - 1) {
      return footerView;
    } else {
      View itemView = null;
      // The recycled view passed in is not used; each view is built once and cached by position.
      if (views.size() > position) {
        itemView = (View) views.get(position);
      } else {
        // Rows above it not built yet are built first, so each view sits at its item's position.
        while (views.size() < position) {
          views.add(createItemView((ResTO) items.get(views.size())));
        }
        itemView = createItemView((ResTO) items.get(position));
        views.add(itemView);
      }
      return itemView;
    }
  }

  public abstract View createItemView(ResTO res);

  public abstract Uri buildUrl(int pageIndex);

  public final void loadNextPage() {
    if (loading) {
      return;
    }
    // Without a network the footer shows retry and loading stays false, so a retry can run at
    // once.
    if (!Util.checkNet(context)) {
      footerView.showRetry();
      return;
    }
    // Set before the request, so further clicks are ignored until PageCallback clears it.
    loading = true;
    footerView.showProgress();
    Uri uri = buildUrl(pageIndex+1);
    new HttpRequest(uri, new PageCallback(this)).execute();
  }

  private ResTO getResTo(int x) {
    if (items != null && items.size() > x) {
      return (ResTO) items.get(x);
    } else {
      return null;
    }
  }

  /**
   * Hook that PageCallback calls for an error response; it does nothing by default.
   */
  protected void onLoadError(int code, String message) {};

}
