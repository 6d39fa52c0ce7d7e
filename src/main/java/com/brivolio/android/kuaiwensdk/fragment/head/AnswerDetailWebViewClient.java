/*
 * Drives the answer detail WebView. When a page finishes loading, it sends the page's full HTML to
 * the object exposed to the page as imagelistner and hides the loading view. Links whose decoded
 * form begins with "kwsdk" are handled in the app by the action code at index 8: praise, open an
 * image, open a web page, or show the question. All other links load normally.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.common.KW_ImageDetailFragment;
import com.brivolio.android.kuaiwensdk.common.KW_WebFragmnet;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class AnswerDetailWebViewClient extends WebViewClient {
	final KW_HeadAnswerDetailFragment fragment;

	AnswerDetailWebViewClient(KW_HeadAnswerDetailFragment kw_headanswerdetailfragment) {
		super();
		fragment = kw_headanswerdetailfragment;
	}

	@Override
	public final void onPageFinished(WebView webview, String url) {
		// JavaScript is switched on before the injected call below, which needs it.
		webview.getSettings().setJavaScriptEnabled(true);
		// The document's inner HTML is wrapped back in html tags, so the receiver gets a whole
		// page.
		webview.loadUrl("javascript:window.imagelistner.openImage('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
		fragment.hideLoading();
		super.onPageFinished(webview, url);
	}

	@Override
	public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
		webview.getSettings().setJavaScriptEnabled(true);
		super.onPageStarted(webview, url, bitmap);
	}

	@Override
	public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webview, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// Links are decoded first, so the prefix check and the "&" split below see plain
		// characters.
		try {
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
			// A decoding failure, such as a "%" without two hex digits after it, leaves the URL
			// null, so it falls through to the WebView's default loading.
			url = null;
		}
		// "kwsdk" links carry their action code at index 8
		if(url != null && url.startsWith("kwsdk")) {
			if(url.charAt(8) == '1')
				;
			else if(url.charAt(8) == '2') {
				// Praise is sent only when checkLoginAndTalk returns false and the fragment does
				// not report praise as blocked.
				if(!fragment.mainActivity.checkLoginAndTalk() && !fragment.isPraiseBlocked())
					fragment.doPraiseFav("praise", "answer");
			} else if(url.charAt(8) == '3') {
				KW_ImageDetailFragment kw_imagedetailfragment = new KW_ImageDetailFragment();
				Bundle bundle = new Bundle();
				// The target is everything after the first "&", its own query included.
				bundle.putString("url", url.split("&", 2)[1]);
				kw_imagedetailfragment.setArguments(bundle);
				fragment.mainActivity.addFragment(kw_imagedetailfragment, 1);
			} else if(url.charAt(8) == '4') {
				KW_WebFragmnet kw_webfragmnet = new KW_WebFragmnet();
				Bundle bundle = new Bundle();
				bundle.putString("url", url.split("&", 2)[1]);
				bundle.putString("titel", "网页");
				kw_webfragmnet.setArguments(bundle);
				fragment.mainActivity.addFragment(kw_webfragmnet, 1);
			} else if(url.charAt(8) == '5') {
				// When the user came from the question detail screen, going back returns to it
				// instead of stacking a new copy.
				if(TextUtils.equals("question_detail", fragment.fromSource)) {
					fragment.goBack();
				} else {
					KW_HeadQuestionDetailFragment kw_headquestiondetailfragment = new KW_HeadQuestionDetailFragment();
					Bundle bundle = new Bundle();
					bundle.putString("question_id", fragment.answerDetail.question_id);
					kw_headquestiondetailfragment.setArguments(bundle);
					fragment.mainActivity.replaceFragment(kw_headquestiondetailfragment, KuaiwenConfig.questionDetailPath, 1);
				}
			}
			// Every "kwsdk" link returns true, so the WebView never tries to load one itself.
			return true;
		} else {
			return false;
		}
	}
}
