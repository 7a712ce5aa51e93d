package com.dorrevik.widget.list;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.ResTO;
import com.dorrevik.net.UriRequest;
import com.dorrevik.util.Util;
import com.dorrevik.widget.footer.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以资源加载为主Adapter
 *
 */
public abstract class ResAdapter extends BaseAdapter {

	protected Context context;
	protected CallbackListener listener;
	protected LoadMoreView footerView;

	protected List<ResTO> items;
	private List<View> viewCache;
	
	int currentPage = 0;
	boolean finished = false;
	boolean loading = false;
	
	public ResAdapter(Context context, CallbackListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		items = new ArrayList<ResTO>();
		viewCache = new ArrayList<View>();
		footerView = new LoadMoreView(context);
		footerView.setLoadMoreListener(new LoadMoreListener(this));
		footerView.setRetryListener(new RetryListener(this));
	}
	
	/**
	 * 生成列表单元界面
	 */
	public abstract View createItemView(ResTO item);
	/**
	 * 生成请求URI
	 */
	public abstract Uri createPageUri(int pageIndex);

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ResTO at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final boolean isFinished() {
		return finished;
	}

	@Override
	public int getCount() {
		// While not finished, one extra row holds the footer: 10 items give a count of 11, and
		// position 10 is the footer.
		int count = items.size();
		if(!finished) count++;
		return count;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(!finished && position == getCount() - 1){
			return footerView;
		}
		View view;
		// The cache appends, building any rows above the position first, so it lines up with
		// items; convertView is never reused.
		if(viewCache.size()>position){
			view = viewCache.get(position);
		}else{
			while(viewCache.size()<position){
				viewCache.add(createItemView(items.get(viewCache.size())));
			}
			view = createItemView(items.get(position));
			viewCache.add(view);
		}
		return view;
	}
	
	public final void loadNextPage(){
		// Blocks a second request while one is pending; with no network the flag stays false so a
		// retry can start.
		if(loading) return;
		if(Util.checkNet(context))
		{
			loading = true;
			footerView.showProgress();
			final Uri uri = createPageUri(currentPage + 1);
			new UriRequest(uri, new PageLoadCallback(this)).submit();
		}else{
			footerView.showRetry();
		}
	}
	
	protected void onLoadResult(final int pageIndex, String result){}
	
	private ResTO getItemAt(int position){
		if(items != null && items.size() > position){
			return items.get(position);
		}
		return null;
	}
	
	private static int pageSize(){
		return 10;
	}
}
