/*
 * Applies one page of the question list reply to KW_HeadAllFragment, clearing the list on page 1
 * and appending on later pages. It then stops the refresh spinner and hides the loading view.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_QuestionList;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class QuestionListCallback extends RequestCallBack<String> {
	final KW_HeadAllFragment fragment;

	QuestionListCallback(KW_HeadAllFragment kw_headallfragment) {
		super();
		fragment = kw_headallfragment;
	}

	@Override
	public final void onFailure(HttpException httpexception, String s) {
		fragment.showFailToast("联网失败");
		fragment.swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseinfo) {
		KW_QuestionList kw_questionlist = JsonParser.fromJson(responseinfo
				.result, com.brivolio.android.kuaiwensdk.bean.common.KW_QuestionList.class);
		if (TextUtils.equals("0", kw_questionlist.error_code)) {
			if (fragment.page == 1)
				fragment.questions.clear();
			fragment.questions.addAll(kw_questionlist.result);
			fragment.adapter.notifyDataSetChanged();
			fragment.swipeRefreshLayout.setRefreshing(false);
			fragment.listView.setLoadMoreEnabled(true);
            fragment.listView.stopLoadMore();
            // A page shorter than 20 items is taken as the last one, so 12 items turns load-more
            // off. The no-more-data toast shows only past page 1.
            if(kw_questionlist.result != null && kw_questionlist.result.size() < 20) {
                fragment.listView.setLoadMoreEnabled(false);
                if(fragment.page != 1)
                    ToastUtils.showToast(fragment.context, "没有更多数据");
            }
		} else if (TextUtils.equals("200", kw_questionlist.error_code)) {
			if (fragment.page == 1)
				fragment.showNotData();
		}
		fragment.hideLoading();
		fragment.swipeRefreshLayout.setRefreshing(false);
	}
}
