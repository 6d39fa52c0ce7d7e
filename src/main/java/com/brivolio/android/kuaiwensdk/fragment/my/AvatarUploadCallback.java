/*
 * Handles the HTTP reply to an avatar upload started from KW_UserSettingFragment, using the
 * fragment's context, progress dialog and fragment manager. Both outcomes dismiss the progress
 * first. A network failure shows a message, while a reply is parsed and checked for error code
 * "0".
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class AvatarUploadCallback extends RequestCallBack<String>
{
  final KW_UserSettingFragment fragment;
  private KW_Common commonResult;

  AvatarUploadCallback(KW_UserSettingFragment settingFragment)
  {
    this.fragment = settingFragment;
  }

  @Override
  public final void onFailure(HttpException error, String msg)
  {
    this.fragment.dismissProgress();
    this.fragment.showMessage(ResourceUtils.getStringValue(fragment.context, "network_failure"));
  }

  @Override
  public final void onSuccess(ResponseInfo<String> response)
  {
    this.fragment.dismissProgress();
    // JsonParser returns a fallback object whose error code is not "0" when the body is empty or
    // not valid JSON, so such replies reach the failure toast.
    this.commonResult = JsonParser.fromJson(response.result, KW_Common.class);
    if (this.commonResult.error_code.equals("0"))
    {
      ToastUtils.showCustomToast(this.fragment.context, ResourceUtils.getStringValue(fragment.context, "success"), ResourceUtils.getDrawableId(fragment.context, "kw_common_success"));
      // The user screen is looked up by its tag "user" and refreshed only when it is present and
      // visible.
      KW_UserFragment userFragment = (KW_UserFragment)this.fragment.fragmentManager.findFragmentByTag("user");
      if (userFragment != null)
      {
        if (userFragment.isVisible())
          userFragment.refreshUserInfo();
      }
    }
    else
    {
      ToastUtils.showCustomToast(this.fragment.context, "头像上传失败", ResourceUtils.getDrawableId(fragment.context, "kw_common_fail"));
    }
  }
}
