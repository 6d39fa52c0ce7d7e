/*
 * Handles the reply to a new-question submit from KW_HeadAskFragment and stores the parsed result
 * in the fragment's common field. Only codes 0 and 107 clear the cache, empty the input, report
 * the change and go back. Any other code leaves the screen open with no message.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class AskSubmitCallback extends RequestCallBack<String> {

    final KW_HeadAskFragment fragment;

    AskSubmitCallback(KW_HeadAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        fragment.dismissLoadingDialog();
        fragment.showFailToast("联网失败");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        fragment.common = JsonParser.fromJson(responseInfo.result, KW_Common.class);
        if (TextUtils.equals(fragment.common.error_code, "0") || TextUtils.equals(fragment.common.error_code, "107")) {
            fragment.clearCache();
            // Code 107 is treated as success but adds a toast saying the question already exists
            // and the user is being taken to it.
            if (TextUtils.equals(fragment.common.error_code, "107"))
                ToastUtils.showToast(fragment.context, "此问题已经存在，正在为您跳转！");
            fragment.questionEdit.setText("");
            // Posts message 0 to the fragment's handler after 300 ms, while the rest of this
            // branch runs at once.
            fragment.handler.sendEmptyMessageDelayed(0, 300);
            fragment.mainActivity.notifyFragmentChanged(fragment);
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.questionEdit.getWindowToken(), 0);
            fragment.goBack();
        }
        // The loading dialog is dismissed on every successful reply, including codes that change
        // nothing else.
        fragment.dismissLoadingDialog();
    }
}
