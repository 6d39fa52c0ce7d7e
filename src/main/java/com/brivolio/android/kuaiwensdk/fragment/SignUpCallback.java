/*
 * Handles the sign-up reply. A network failure dismisses the loading dialog and shows a
 * connection-failure toast. A parsed error_code "0" leaves the form through goBack and toasts
 * success, while any other code toasts a failure and keeps the form open for correction.
 */
package com.brivolio.android.kuaiwensdk.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;

final class SignUpCallback extends RequestCallBack<String> {
	final KW_RecruitExpertFragment fragment;

	SignUpCallback(KW_RecruitExpertFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException error,
			String msg) {
		this.fragment.dismissLoadingDialog();
		this.fragment.showFailToast("联网失败");
	}

	@Override
	public final void onSuccess(ResponseInfo<String> response) {
		if (JsonParser.fromJson(response.result,
				KW_Common.class).error_code.equals("0")) {
			this.fragment.goBack();
			this.fragment.showToast("报名成功!");
		}else{
			this.fragment.showToast("报名失败,请检查信息再次注册!");
		}
		this.fragment.dismissLoadingDialog();
	}
}
