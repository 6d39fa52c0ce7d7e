/*
 * Lets a user change the account password by entering the old password and the new one twice, then
 * posts the change to the server. createContentView finds the form container, a notice view and
 * the three inputs. initView chooses between the form and the notice by the saved thirdtype value,
 * and shows the form only when that value is "0". The title-bar button's listener calls
 * submitPassword, which checks the input and sends MD5 hashes. A text watcher on the old-password
 * field recolours that button through updateSubmitButtonColor.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

/**
 * Fragment:个人中心-修改密码
 */
public class KW_UserChangePasswordFragemnt extends KW_BaseFragment{

	private View rootView;
	
	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	
	/**
	 * Holds the form. initView shows it or notChangeText, never both, depending on the saved
	 * thirdtype value.
	 */
	private LinearLayout changeLayout;
	private TextView notChangeText;
	
	/**
	 * 提交修改密码
	 */
	public final void submitPassword(){
		
		String oldPwd = oldPwdInput.getText().toString().trim();
		String newPwd = newPwdInput.getText().toString().trim();
		String confirmPwd = confirmPwdInput.getText().toString().trim();
		
		// The checks run in a fixed order and stop at the first failure. Any empty field fails
		// first, then new and confirm values that differ, then the length of the new password.
		if(oldPwd.equals("") || newPwd.equals("") || confirmPwd.equals("")){
			
			showFailToast("请签写完全部信息");
			
		}else {
			
			if(!newPwd.equals(confirmPwd)){
				
				showFailToast("请输入相同密码");
				
			}else {
				
				// Length is counted after trimming and must be 6 to 20 inclusive: "abc12" (5) is
				// refused, "abc123" (6) passes.
				if(newPwd.length() < 6 || newPwd.length() > 20){
    				
    				showFailToast("用户密码为6-20位");
    				
    			}else {
    				
    				// Same check value as the nickname request: the MD5 of the stored user id, or
    				// the guest id, between fixed prefix and suffix strings.
    				String xcode = CommonUtils.md5("YOUR_XCODE_PREFIX"+SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId)+"YOUR_XCODE_SUFFIX");
    				RequestParams params = new RequestHeaders(context).getParams();
    				params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
    				// Each password is sent as its MD5 hash, not as typed. re_password is sent
    				// too, though by this point it always equals password.
    				params.addBodyParameter("old_password", CommonUtils.md5(oldPwd));
    				params.addBodyParameter("password", CommonUtils.md5(newPwd));
    				params.addBodyParameter("re_password", CommonUtils.md5(confirmPwd));
    				params.addBodyParameter("xcode", xcode);
    				httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.modifyPasswordUrl, params, new UserChangePasswordCallback(this));
    			}
			}
		}
	}
	
	/**
	 * 完成按钮随原密码输入变色: 原密码为空时灰色
	 */
	final void updateSubmitButtonColor(){
		// Only the old-password field decides the colour, because the text watcher in initView is
		// attached to that field alone. Typing in the new-password fields does not change it.
		if(TextUtils.isEmpty(oldPwdInput.getText().toString().trim())){
			rightText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "title_not_commit")));
		}else {
			rightText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "title_commit")));
		}
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		
		rootView = View.inflate(context, ResourceUtils.getLayoutId(context, "kw_user_change_password"), null);
		changeLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId(context, "ll_my_change"));
		notChangeText = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "not_change"));
		
		oldPwdInput = (EditText) rootView.findViewById(ResourceUtils.getViewId(context, "et_pwd"));
		newPwdInput = (EditText) rootView.findViewById(ResourceUtils.getViewId(context, "et_new_pwd1"));
		confirmPwdInput = (EditText) rootView.findViewById(ResourceUtils.getViewId(context, "et_new_pwd2"));
		
		oldPwdInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		newPwdInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		confirmPwdInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		
		return rootView;
	}
	
	@Override
	protected final void initView() {
		
		titleText.setText("修改密码");
		
		// Defaults to "0" when nothing is saved, so the form shows unless some other thirdtype has
		// been stored.
		String thirdType = SdkPrefs.getString(context, "thirdtype", "0");
		if(!thirdType.equals("0")){
			
			changeLayout.setVisibility(View.GONE);
			notChangeText.setVisibility(View.VISIBLE);
			
		}else {
			
			changeLayout.setVisibility(View.VISIBLE);
			notChangeText.setVisibility(View.GONE);
			rightText.setText("完成");
		}
		// The click listener is attached in both branches, while the 完成 label is set only when the
		// form is shown.
		rightText.setOnClickListener(new UserChangePasswordClickListener(this));
		oldPwdInput.addTextChangedListener(new UserChangePasswordTextWatcher(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatSDKService.onPageEnd(getActivity(), "设置-修改密码", "YOUR_STAT_APP_ID");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "设置-修改密码", "YOUR_STAT_APP_ID");
	}
}
