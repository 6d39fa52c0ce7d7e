/*
 * Shows the user's current contribution score in KW_UserContributeFragment. On an error reply the
 * number falls back to "0", and a transport failure calls showLoadFailed.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.my.KW_UserContribute;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;

/**
 * 贡献页面的请求响应类
 */
final class UserContributeCallback extends RequestCallBack<String> {

    final KW_UserContributeFragment fragment;

    UserContributeCallback(KW_UserContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        fragment.showLoadFailed();
    }

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        final KW_UserContribute userContribute = JsonParser.fromJson(response.result, KW_UserContribute.class);
        if (userContribute.error_code.equals("0")) {
            final KW_UserContribute.Contribute contribute = userContribute.result;
            // score_current is put into the text view exactly as it arrives.
            fragment.contributeNumberText.setText(contribute.score_current);
        } else
            fragment.contributeNumberText.setText("0");
        // Runs after both reply branches, but not in onFailure.
        fragment.hideLoading();
    }
}
