/*
 * Keeps every link of the member center's embedded forum page inside its forumWebView, and shows a
 * progress dialog from the start of each page load until it finishes.
 */
package com.dorrevik.member.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrevik.util.R;

/**
 * 论坛嵌入网页WebViewClient适配器。
 */
final class ForumWebViewClient extends WebViewClient {

    final MemberCenterView dialog;

    ForumWebViewClient(MemberCenterView dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        dialog.showProgressDialog(dialog.activity.getString(R.string.dcn_forum_web_loading));
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        dialog.dismissProgressDialog();
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links are loaded into the dialog's forumWebView rather than the passed view. Returning
        // true tells the WebView that the host has handled the navigation.
        dialog.forumWebView.loadUrl(url);
        return true;
    }
}
