/*
 * Handles the reply to a praise, browse or favorite request on the answer detail screen, chosen by
 * the action string given at construction. On error_code "0", praise runs the page's praise_status
 * script, browse does nothing more, and favorite flips the stored state and its icon. Other codes
 * and network failures change nothing.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class PraiseFavoriteCallback extends RequestCallBack<String> {
	final KW_HeadAnswerDetailFragment fragment;
	private final String action;

	PraiseFavoriteCallback(KW_HeadAnswerDetailFragment kw_headanswerdetailfragment, String action) {
		super();
		fragment = kw_headanswerdetailfragment;
		this.action = action;
	}

	@Override
	public final void onFailure(HttpException httpexception, String s) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseinfo) {
		KW_Common common = JsonParser.fromJson(responseinfo.result,
                com.brivolio.android.kuaiwensdk.bean.common.KW_Common.class);
		if (TextUtils.equals(common.error_code, "0")) {
			if (TextUtils.equals(action, "praise")) {
				fragment.webView.loadUrl("javascript:praise_status()");
				return;
			}
			if (TextUtils.equals(action, "browse")) {
				return;
			}
			if (TextUtils.equals(action, "favorite")) {
				// favoriteStatus holds the state from before the request. "1" means the answer was
				// favorited, so this success removed it and the state becomes "0"; otherwise it
				// becomes "1".
				if (TextUtils.equals(fragment.favoriteStatus, "1")) {
					// Portrait screens show the icon as the image of favoriteButton. Every other
					// orientation uses the background of favoriteIconBottom.
					if(KuaiwenConfig.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
						fragment.favoriteButton.setImageResource(ResourceUtils
								.getDrawableId(fragment.context, "kw_favorite"));
					else
						fragment.favoriteIconBottom.setBackgroundResource(ResourceUtils
								.getDrawableId(fragment.context, "kw_favorite"));
					fragment.favoriteStatus = "0";
					// The toast uses the same drawable as the new icon.
					ToastUtils.showCustomToast(fragment.context, "取消收藏", ResourceUtils
                            .getDrawableId(fragment.context, "kw_favorite"));
				} else {
					if(KuaiwenConfig.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
						fragment.favoriteButton.setImageResource(ResourceUtils
								.getDrawableId(fragment.context, "kw_favorite_foucs"));
					else
						fragment.favoriteIconBottom.setBackgroundResource(ResourceUtils
								.getDrawableId(fragment.context, "kw_favorite_foucs"));
					fragment.favoriteStatus = "1";
					ToastUtils.showCustomToast(fragment.context, "已收藏", ResourceUtils
                            .getDrawableId(fragment.context, "kw_favorite_foucs"));
				}
			}
		}
	}
}
