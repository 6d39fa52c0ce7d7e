/*
 * Handles the server reply to a logout request from KW_UserSettingFragment. A network failure
 * shows a message and dismisses the progress. A reply with error code "0" switches the stored
 * session to guest and leaves the user screens, and any other code only shows a failure toast.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.my.KW_UserList;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class LogoutCallback extends RequestCallBack<String>
{
  final KW_UserSettingFragment fragment;
  private KW_UserList userList;

  LogoutCallback(KW_UserSettingFragment settingFragment)
  {
    this.fragment = settingFragment;
  }

  @Override
  public final void onFailure(HttpException error, String msg)
  {
    this.fragment.showMessage(ResourceUtils.getStringValue(fragment.context, "network_failure"));
    this.fragment.dismissProgress();
  }

  @Override
  public final void onSuccess(ResponseInfo<String> response)
  {
    this.userList = JsonParser.fromJson(response.result, KW_UserList.class);
    if (this.userList.error_code.equals("0"))
    {
      ToastUtils.showToast(this.fragment.context, "退出成功!");
      // Resets the three session preferences to guest values (login flag false, user id from
      // KuaiwenConfig.guestUserId, type "0") before the fragment state is cleared, the "user"
      // fragment is removed and the back stack is popped.
      SdkPrefs.putBoolean(this.fragment.context, "isLogin", false);
      SdkPrefs.putString(this.fragment.context, "user_id", KuaiwenConfig.guestUserId);
      SdkPrefs.putString(this.fragment.context,"type", "0");
      this.fragment.clearLoginState();
      this.fragment.mainActivity.removeFragmentByTag("user");
      this.fragment.mainActivity.getSupportFragmentManager().popBackStack();
    } else {
		ToastUtils.showToast(this.fragment.context, "退出失败!");
	}
  }
}
