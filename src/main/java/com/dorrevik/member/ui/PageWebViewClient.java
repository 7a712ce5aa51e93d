package com.dorrevik.member.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrevik.util.R;

/**
 * Shows a progress dialog while a page loads and sends every link back into the page's web view.
 */
final class PageWebViewClient extends WebViewClient {
  final MemberCenterView page;

  PageWebViewClient(MemberCenterView page) {
    this.page = page;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    this.page.dismissProgressDialog();
    super.onPageFinished(view, url);
  }

  @Override
  public final void onPageStarted(WebView view, String url,
      Bitmap favicon) {
    this.page
        .showProgressDialog(this.page.activity.getString(R.string.dcn_forum_web_loading));
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view,
      String url) {
    // Keep navigation inside the embedded web view
    this.page.prefectureWebView.loadUrl(url);
    // Returning true tells WebView that this code has handled the link, so WebView does not open
    // it itself.
    return true;
  }
}
