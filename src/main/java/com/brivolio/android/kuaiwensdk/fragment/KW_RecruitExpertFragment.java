/*
 * Recruitment sign-up screen that posts a name, phone, email and self-introduction after local
 * checks. createContentView inflates the layout, finds the views and attaches four text watchers
 * that flag edited input. initView sets the title and posts the game id so ExpertInfoCallback can
 * fill the intro text. onClick validates the form and posts it, with SignUpCallback handling the
 * reply. onResume and onPause bracket the page for the stats service.
 */
package com.brivolio.android.kuaiwensdk.fragment;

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

public class KW_RecruitExpertFragment extends KW_BaseFragment {
	 private View rootView;
	 private RelativeLayout submitLayout;
	 private EditText nameEdit;
	 private EditText phoneEdit;
	 private EditText emailEdit;
	 private EditText briefEdit;
	 /**
	  * Package-private so ExpertInfoCallback can set the intro title and text.
	  */
	 TextView titleView;
	 TextView contentView;

	  // Lets the text watchers flag edited input on the inherited field
	  static void enableExitConfirm(KW_RecruitExpertFragment fragment)
	  {
	    fragment.showExitConfirm = true;
	  }

	  private static boolean isValidEmail(String email)
	  {
	    boolean valid = false;
	    try
	    {
	      valid = Pattern.compile("^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(email).matches();
	    }
	    catch (Exception e)
	    {
	    }
	    return valid;
	  }

	  /**
	   * Allows only Latin letters and characters from 一 to 龥, with no spaces or digits, so "Li
	   * Lei" fails and "LiLei" passes.
	   */
	  private static boolean isValidName(String name)
	  {
	    boolean valid = false;
	    try
	    {
	      valid = Pattern.compile("^[a-zA-Z一-龥]+$").matcher(name).matches();
	    }
	    catch (Exception e)
	    {
	    }
	    return valid;
	  }

	  @Override
	  protected final View createContentView(LayoutInflater inflater, ViewGroup container)
	  {
	    this.hasNetLayout = true;
	    this.rootView = View.inflate(this.mainActivity, ResourceUtils.getLayoutId(this.context, "kw_recruit_expert"), null);
	    this.nameEdit = (EditText)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"bg_apply_name"));
	    this.phoneEdit = (EditText)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"bg_apply_phone"));
	    this.emailEdit = (EditText)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"bg_apply_mail"));
	    this.briefEdit = (EditText)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"et_bg_apply_personal"));
	    this.submitLayout = (RelativeLayout)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"kw_rl_submit"));
	    this.submitLayout.setOnClickListener(this);
	    this.titleView = (TextView)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"kw_title"));
	    this.contentView = (TextView)this.rootView.findViewById(ResourceUtils.getViewId(this.context,"kw_content"));
	    this.nameEdit.addTextChangedListener(new NameTextWatcher(this));
	    this.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
	    this.emailEdit.addTextChangedListener(new EmailTextWatcher(this));
	    this.briefEdit.addTextChangedListener(new BriefTextWatcher(this));
	    return this.rootView;
	  }

	  @Override
	  protected final void initView()
	  {
	    this.titleText.setText("招募大神");
	    RequestParams params = new RequestHeaders(this.context).getParams();
	    params.addBodyParameter("id", this.mainActivity.gameId);
	    this.httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.gameFirstImgUrl, params, new ExpertInfoCallback(this));
	  }

	  @Override
	  public void onClick(View view)
	  {
	    // The base handler runs first for every view. The rest runs only for the submit area and
	    // is skipped when ActionDebouncer reports a rapid repeat tap.
	    super.onClick(view);
	    if (ActionDebouncer.isFastAction() || view != this.submitLayout)
	      return;
	    String name = this.nameEdit.getText().toString().trim();
	    String phone = this.phoneEdit.getText().toString().trim();
	    String email = this.emailEdit.getText().toString().trim();
	    // Fields are trimmed first, so input made only of spaces counts as empty.
	    String brief = this.briefEdit.getText().toString().trim();
	    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(brief))
	    {
	      ToastUtils.showToast(this.context, "请填写完整信息后再提交");
	      return;
	    }
	    // Length is counted after trimming, so a 21-character name is rejected here before the
	    // character check runs.
	    if (name.length() <= 0 || name.length() > 20)
	    {
	      ToastUtils.showToast(this.context, "姓名长度不正常");
	      return;
	    }
	    if (!isValidName(name))
	    {
	      ToastUtils.showToast(this.context, "姓名请输入汉字或英文");
	      return;
	    }
	    // The phone field only has to be non-empty and is sent under the qq_num key.
	    if (!isValidEmail(email))
	    {
	      ToastUtils.showToast(this.context, "请输入正确的邮箱地址");
	      return;
	    }
	    showLoadingDialog();
	    this.loadingText.setText("正在提交信息...");
	    RequestParams params = new RequestHeaders(this.context).getParams();
	    params.addBodyParameter("name", name);
	    params.addBodyParameter("email", email);
	    params.addBodyParameter("qq_num", phone);
	    params.addBodyParameter("brief", brief);
	    // SignUpCallback dismisses the loading dialog on success, network failure and rejected
	    // sign-up alike.
	    this.httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.addGameManitoUrl, params, new SignUpCallback(this));
	  }

	  @Override
	  public void onPause()
	  {
	    super.onPause();
	    // Ends the page timing begun in onResume, using the same page label and key.
	    StatSDKService.onPageEnd(getActivity(), "固定报名", "YOUR_STAT_APP_KEY");
	  }

	  @Override
	  public void onResume()
	  {
	    super.onResume();
	    StatSDKService.onPageStart(getActivity(), "固定报名", "YOUR_STAT_APP_KEY");
	  }
}
