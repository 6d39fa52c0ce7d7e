/*
 * Handles the server reply to posting a comment. On error_code "0" it raises the stored comment
 * count by one, pops the add-comment screen off the back stack and refreshes the comment list if
 * that list is visible. Any other code, or a network failure, closes the loading dialog and shows
 * a toast.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class AddCommentCallback extends RequestCallBack<String> {
	final KW_HeadAddCommentFragment fragment;

	AddCommentCallback(KW_HeadAddCommentFragment kw_headaddcommentfragment) {
		super();
		fragment = kw_headaddcommentfragment;
	}

	@Override
	public final void onFailure(HttpException httpexception, String s) {
		fragment.dismissLoadingDialog();
		fragment.showFailToast("联网失败");
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseinfo) {
		KW_Common kw_common = JsonParser.fromJson(responseinfo.result,
                com.brivolio.android.kuaiwensdk.bean.common.KW_Common.class);
		if (TextUtils.equals(kw_common.error_code, "0")) {
			// The count is read and written back plus one, so a stored 3 becomes 4.
			int commentNum = SdkPrefs.getInt(fragment.context, "comment_num");
			SdkPrefs.putInt(fragment.context, "comment_num", commentNum + 1);
			fragment.dismissLoadingDialog();
			fragment.mainActivity.getSupportFragmentManager().popBackStack();
			// The list is looked up by its tag after the pop, and refreshComments runs only when
			// the list is on screen.
			KW_CommentListFragment kw_commentlistfragment = (KW_CommentListFragment) fragment.fragmentManager
					.findFragmentByTag(KuaiwenConfig.commentPath);
			if (kw_commentlistfragment != null
					&& kw_commentlistfragment.isVisible())
				kw_commentlistfragment.refreshComments();
		} else {
			fragment.dismissLoadingDialog();
			ToastUtils.showToast(fragment.context, "提交评论失败，请重新提交");
		}
	}
}
