/*
 * Handles the reply to a question-edit request from KW_HeadAskFragment and stores the parsed
 * result in the fragment's common field. Whatever code comes back, the fragment is reported as
 * changed, closed, the keyboard hidden and the loading dialog dismissed. A network failure only
 * dismisses the dialog and toasts, so the screen stays open.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;

final class AskModifyCallback extends RequestCallBack<String> {

    final KW_HeadAskFragment fragment;

    AskModifyCallback(KW_HeadAskFragment fragment) {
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
        // Codes 0, 104, 107 and 108 all count as success here: the cache is cleared and the
        // server's own msg shown. Any other code shows a generic failure toast.
        if (TextUtils.equals(fragment.common.error_code, "0") || TextUtils.equals(fragment.common.error_code, "108")
                || TextUtils.equals(fragment.common.error_code, "107") || TextUtils.equals(fragment.common.error_code, "104")) {
            fragment.clearCache();
            fragment.showToast(fragment.common.msg);
        } else {
            fragment.showToast("修改失败");
        }
        fragment.mainActivity.notifyFragmentChanged(fragment);
        fragment.goBack();
        fragment.inputMethodManager.hideSoftInputFromWindow(fragment.questionEdit.getWindowToken(), 0);
        fragment.dismissLoadingDialog();
    }
}
