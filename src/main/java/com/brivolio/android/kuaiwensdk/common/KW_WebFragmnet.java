/*
 * Shows one web page in a WebView. createContentView inflates the layout, turns JavaScript on and
 * attaches a WebPageClient. initView, which needs webView to be set already, puts the "titel"
 * argument in the title bar and loads the "url" argument.
 */
package com.brivolio.android.kuaiwensdk.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

/**
 * 网页: 打开参数 url, 标题为参数 "titel"
 */
public class KW_WebFragmnet extends KW_BaseFragment {
	private WebView webView;

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		hasNetLayout = true;
		View view = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_common_web"), container, false);
		webView = (WebView) view.findViewById(ResourceUtils.getViewId(context, "wb"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(this));
		return view;
	}

	@Override
	protected final void initView() {
		titleText.setText(getArguments().getString("titel"));
		webView.loadUrl(getArguments().getString("url"));
	}
}
