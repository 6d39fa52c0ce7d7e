/*
 * Handles the response for the home page image strip. It parses the response as
 * KW_HeadAllFragment.ImageList and refills the fragment's images list, which imageAdapter
 * displays.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;

/**
 * 首页图片条回调: 有图片时显示图片条, 没有时隐藏
 */
final class HeadImageCallback extends RequestCallBack<String> {
	final KW_HeadAllFragment fragment;

	HeadImageCallback(KW_HeadAllFragment kw_headallfragment) {
		super();
		fragment = kw_headallfragment;
	}

	/**
	 * A failed request leaves the list and the strip as they were.
	 */
	@Override
	public final void onFailure(HttpException httpexception, String s) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseinfo) {
		KW_HeadAllFragment.ImageList imageList = JsonParser.fromJson(responseinfo.result, KW_HeadAllFragment.ImageList.class);
		// The list is cleared before error_code is checked. So a response whose code is not "0",
		// or whose result is null, empties the strip, and the last line then hides it.
		fragment.images.clear();
		if (TextUtils.equals("0", imageList.error_code) && imageList.result != null)
			fragment.images.addAll(imageList.result);
		fragment.imageAdapter.notifyDataSetChanged();
		fragment.imageStrip.setVisibility(fragment.images.size() > 0 ? View.VISIBLE : View.GONE);
	}
}
