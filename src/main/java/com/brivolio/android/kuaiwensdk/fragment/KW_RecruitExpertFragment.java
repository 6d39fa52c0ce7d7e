package com.brivolio.android.kuaiwensdk.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.ActionDebouncer;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

import java.util.regex.Pattern;

/**
 * Sign-up form with name, phone, email and brief fields. The page text is fetched from
 * gameFirstImgUrl and the form posts to addGameManitoUrl.
 */
public class KW_RecruitExpertFragment extends KW_BaseFragment {
	 private View rootView;
	 private RelativeLayout submitLayout;
	 private EditText nameEdit;
	 private EditText phoneEdit;
	 private EditText emailEdit;
	 private EditText briefEdit;
	 TextView titleView;
	 TextView contentView;

	  // Lets the text watchers flag edited input on the inherited field
	  static void enableExitConfirm(KW_RecruitExpertFragment paramKW_RecruitExpertFragment)
	  {
	    paramKW_RecruitExpertFragment.showExitConfirm = true;
	  }

	  private static boolean isValidEmail(String paramString)
	  {
	    boolean bool = false;
	    try
	    {
	      bool = Pattern.compile("^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(paramString).matches();
	    }
	    catch (Exception localException)
	    {
	    }
	    return bool;
	  }

	  /**
	   * Accepts only ASCII letters and characters from 一 to 龥. Digits, spaces and punctuation
	   * fail, so "Li Lei" fails on its space.
	   */
	  private static boolean isValidName(String paramString)
	  {
	    boolean bool = false;
	    try
	    {
	      bool = Pattern.compile("^[a-zA-Z一-龥]+$").matcher(paramString).matches();
	    }
	    catch (Exception localException)
	    {
	    }
	    return bool;
	  }

	  @Override
	  protected final View createContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
	  {
	    this.hasNetLayout = true;
	    Context localContext = this.mainActivity;
	    int i = ResourceUtils.getLayoutId(this.context, "kw_recruit_expert");
	    View localView = View.inflate(localContext, i, null);
	    this.rootView = localView;
	    EditText localEditText1 = (EditText)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"bg_apply_name"));
	    this.nameEdit = localEditText1;
	    EditText localEditText2 = (EditText)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"bg_apply_phone"));
	    this.phoneEdit = localEditText2;
	    EditText localEditText3 = (EditText)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"bg_apply_mail"));
	    this.emailEdit = localEditText3;
	    EditText localEditText4 = (EditText)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"et_bg_apply_personal"));
	    this.briefEdit = localEditText4;
	    RelativeLayout localRelativeLayout = (RelativeLayout)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"kw_rl_submit"));
	    this.submitLayout = localRelativeLayout;
	    // Submit clicks are handled by this fragment's onClick.
	    this.submitLayout.setOnClickListener(this);
	    TextView localTextView1 = (TextView)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"kw_title"));
	    this.titleView = localTextView1;
	    TextView localTextView2 = (TextView)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"kw_content"));
	    this.contentView = localTextView2;
	    // An edit to any of the four fields sets showExitConfirm.
	    EditText localEditText5 = this.nameEdit;
	    NameTextWatcher localNameTextWatcher = new NameTextWatcher(this);
	    localEditText5.addTextChangedListener(localNameTextWatcher);
	    EditText localEditText6 = this.phoneEdit;
	    PhoneTextWatcher localPhoneTextWatcher = new PhoneTextWatcher(this);
	    localEditText6.addTextChangedListener(localPhoneTextWatcher);
	    EditText localEditText7 = this.emailEdit;
	    EmailTextWatcher localEmailTextWatcher = new EmailTextWatcher(this);
	    localEditText7.addTextChangedListener(localEmailTextWatcher);
	    EditText localEditText8 = this.briefEdit;
	    BriefTextWatcher localBriefTextWatcher = new BriefTextWatcher(this);
	    localEditText8.addTextChangedListener(localBriefTextWatcher);
	    return this.rootView;
	  }

	  @Override
	  protected final void initView()
	  {
	    this.titleText.setText("招募大神");
	    // Requests the page title and content for the current game; ExpertInfoCallback fills
	    // titleView and contentView.
	    RequestParams localRequestParams = new RequestHeaders(this.context).getParams();
	    String str1 = this.mainActivity.gameId;
	    String str2 = "id";
	    localRequestParams.addBodyParameter(str2, str1);
	    String str3 = ApiUrls.gameFirstImgUrl;
	    ExpertInfoCallback localExpertInfoCallback = new ExpertInfoCallback(this);
	    this.httpUtils.send(HttpRequest.HttpMethod.POST, str3, localRequestParams, localExpertInfoCallback);
	  }

	  @Override
	  public void onClick(View paramView)
	  {
	    super.onClick(paramView);
	    // Rapid repeat taps are ignored, as are clicks on any view but the submit layout. super
	    // runs first either way.
	    if (ActionDebouncer.isFastAction() || paramView != this.submitLayout)
	      return;
	    String str1 = this.nameEdit.getText().toString().trim();
	    String str2 = this.phoneEdit.getText().toString().trim();
	    String str3 = this.emailEdit.getText().toString().trim();
	    String str4 = this.briefEdit.getText().toString().trim();
	    // All four fields are trimmed first, so whitespace-only input counts as empty.
	    if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str3)) || (TextUtils.isEmpty(str2)) || (TextUtils.isEmpty(str4)))
	    {
	      ToastUtils.showToast(this.context, "请填写完整信息后再提交");
	      return;
	    }
	    // After the empty check only the 20-character cap can fail, e.g. a 21-character name.
	    if ((str1.length() <= 0) || (str1.length() > 20))
	    {
	      ToastUtils.showToast(this.context, "姓名长度不正常");
	      return;
	    }
	    if (!isValidName(str1))
	    {
	      ToastUtils.showToast(this.context, "姓名请输入汉字或英文");
	      return;
	    }
	    // The phone field is only checked for being non-empty.
	    if (!isValidEmail(str3))
	    {
	      ToastUtils.showToast(this.context, "请输入正确的邮箱地址");
	      return;
	    }
	    // SignUpCallback dismisses this dialog on both success and failure.
	    showLoadingDialog();
	    this.loadingText.setText("正在提交信息...");
	    RequestParams localRequestParams = new RequestHeaders(this.context).getParams();
	    localRequestParams.addBodyParameter("name", str1);
	    localRequestParams.addBodyParameter("email", str3);
	    // The phone value is sent under the "qq_num" key.
	    localRequestParams.addBodyParameter("qq_num", str2);
	    localRequestParams.addBodyParameter("brief", str4);
	    String str5 = ApiUrls.addGameManitoUrl;
	    SignUpCallback localSignUpCallback = new SignUpCallback(this);
	    this.httpUtils.send(HttpRequest.HttpMethod.POST, str5, localRequestParams, localSignUpCallback);
	  }

	  @Override
	  public void onPause()
	  {
	    super.onPause();
	    // The page name must match the one in onResume so the stats service pairs start and end.
	    StatSDKService.onPageEnd(getActivity(), "固定报名", "YOUR_STAT_APP_KEY");
	  }

	  @Override
	  public void onResume()
	  {
	    super.onResume();
	    StatSDKService.onPageStart(getActivity(), "固定报名", "YOUR_STAT_APP_KEY");
	  }
}
