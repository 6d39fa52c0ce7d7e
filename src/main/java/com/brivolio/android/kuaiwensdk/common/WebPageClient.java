package com.brivolio.android.kuaiwensdk.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the same WebView and ties the loading view to page events.
 */
final class WebPageClient extends WebViewClient {
	 final KW_WebFragmnet fragment;

	 WebPageClient(KW_WebFragmnet paramKW_WebFragmnet)
	  {
	    this.fragment = paramKW_WebFragmnet;
	  }

	  @Override
	  public final void onPageFinished(WebView paramWebView, String paramString)
	  {
	    this.fragment.hideLoading();
	  }

	  @Override
	  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
	  {
	    this.fragment.showLoading();
	  }

	  @Override
	  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
	  {
	    // Returning true after loading the URL here stops the system from handling the link
	    // itself.
	    paramWebView.loadUrl(paramString);
	    return true;
	  }
}
