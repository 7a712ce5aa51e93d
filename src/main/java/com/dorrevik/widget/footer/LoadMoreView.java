/*
 * A footer that switches between a loading row and an action button showing either a load-more or
 * a retry message. Both children start hidden, so nothing shows until showProgress, showLoadMore
 * or showRetry is called. The listeners stored by the setters are attached to the button only
 * inside showLoadMore and showRetry.
 */
package com.dorrevik.widget.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class LoadMoreView extends LinearLayout {
    private LoadingView loadingView;
    private ActionButton actionButton;
    private OnClickListener loadMoreListener;
    private OnClickListener retryListener;

    public LoadMoreView(Context context){
        super(context);

        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(getResources().getColor(R.color.dcn_info_bg));

        int hintHeight = 60;
        hintHeight = Util.getInt(context, hintHeight);

        actionButton = new ActionButton(context);
        this.addView(actionButton);

        loadingView = new LoadingView(context);
        loadingView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, hintHeight));
        this.addView(loadingView);

        //设置布局样式
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, hintHeight);
        // Replaces the params the ActionButton got from addView with full width and the same
        // converted height as the loading row; the inner button keeps its own size and stays
        // centred.
        actionButton.setLayoutParams(params);

        actionButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void showProgress(){
        loadingView.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
    }

    public void showLoadMore(){
        loadingView.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("加载更多信息...");
        // A no-op listener is set when none is stored, so a listener left over from showRetry is
        // replaced and the button does nothing.
        if(loadMoreListener != null){
            actionButton.setClickListener(loadMoreListener);
        }else{
            actionButton.setClickListener(new LoadMoreNoOpListener(this));
        }

    }

    public void showRetry(){
        loadingView.setVisibility(View.GONE);
        actionButton.setText("加载失败，点击重试...");
        actionButton.setVisibility(View.VISIBLE);
        if(retryListener != null){
            actionButton.setClickListener(retryListener);
        }else{
            actionButton.setClickListener(new RetryNoOpListener(this));
        }
    }

    /**
     * Takes effect only at the next showLoadMore; a button already showing keeps its old listener.
     */
    public void setLoadMoreListener(OnClickListener l){
        this.loadMoreListener = l;
    }

    public void setRetryListener(OnClickListener l){
        this.retryListener = l;
    }

}
