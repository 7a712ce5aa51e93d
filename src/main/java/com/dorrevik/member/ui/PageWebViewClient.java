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

  PageWebViewClient(MemberCenterView paramView) {
    this.page = paramView;
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString) {
    this.page.dismissProgressDialog();
    super.onPageFinished(paramWebView, paramString);
  }

  @Override
  public final void onPageStarted(WebView paramWebView, String paramString,
      Bitmap paramBitmap) {
    this.page
        .showProgressDialog(this.page.activity.getString(R.string.dcn_forum_web_loading));
    super.onPageStarted(paramWebView, paramString, paramBitmap);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView,
      String paramString) {
    // Keep navigation inside the embedded web view
    this.page.prefectureWebView.loadUrl(paramString);
    // Returning true tells WebView that this code has handled the link, so WebView does not open
    // it itself.
    return true;
  }
}
