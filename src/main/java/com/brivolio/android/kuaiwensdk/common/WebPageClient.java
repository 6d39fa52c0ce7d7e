/*
 * WebViewClient for the web fragment that hides its loading indicator when a page finishes and
 * shows its load-failed state on an error.
 */
package com.brivolio.android.kuaiwensdk.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
	 final KW_WebFragmnet fragment;

	 WebPageClient(KW_WebFragmnet fragment)
	  {
	    this.fragment = fragment;
	  }

	  @Override
	  public final void onPageFinished(WebView view, String url)
	  {
	    this.fragment.hideLoading();
	  }

	  @Override
	  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	  {
	    this.fragment.showLoadFailed();
	  }

	  @Override
	  public final boolean shouldOverrideUrlLoading(WebView view, String url)
	  {
	    // Loading the link into the same view and returning true keeps navigation inside this
	    // WebView instead of handing it to another app.
	    view.loadUrl(url);
	    return true;
	  }
}
