/*
 * Screen for writing a comment on the answer given by the "answer_id" argument. The text watcher
 * set up in initView receives this fragment, and updateAddButtonState keeps the 发表 button and the
 * exit confirmation in step with the text. Tapping 发表 posts user_id, answer_id and the comment to
 * addCommentUrl with an AddCommentCallback. Leaving with unsent text goes through showExitDialog.
 * StatSDKService is told of page start and end in onResume and onPause.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.view.CommonDialogBuilder;

/**
 * 写评论Fragment
 */
public class KW_HeadAddCommentFragment extends KW_BaseFragment {

	private EditText commentEdit;
	private String answerId;

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_write_comment"), container, false);
		commentEdit = (EditText) view.findViewById(ResourceUtils.getViewId(context, "kw_comment_ed"));
		return view;
	}

	@Override
	protected final void initView() {
		titleText.setText("写评论");
		backButton.setVisibility(View.GONE);
		leftText.setText("取消");
		leftText.setOnClickListener(this);
		rightText.setText("发表");
		answerId = getArguments().getString("answer_id");
		commentEdit.addTextChangedListener(new AddCommentTextWatcher(this, commentEdit, context));
		// Called once here so the button starts disabled and greyed out while the field is empty.
		updateAddButtonState();
	}

	/** 有内容时发表可点 **/
	final void updateAddButtonState() {
		// Text made only of spaces counts as empty, but the post in onClick sends the untrimmed
		// text.
		boolean hasText = !TextUtils.isEmpty(commentEdit.getText().toString().trim());
		rightText.setEnabled(hasText);
		rightText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, hasText ? "title_commit" : "title_not_commit")));
		// 写了内容再离开时先确认
		showExitConfirm = hasText;
	}

	@Override
	public void showExitDialog() {
		CommonDialogBuilder builder = new CommonDialogBuilder(context);
		builder.setMessage("评论还没有发表, 确定要离开吗?");
		builder.setTitle("友情提示");
		builder.setPositiveButton("确定", new ConfirmExitListener(this));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Android does not deliver clicks to a disabled view, so this branch runs only when the
		// field has text. super.onClick runs first for every tap.
		if (view == rightText) {
			showLoadingDialog();
			loadingText.setText("正在提交评论...");
			RequestParams params = new RequestHeaders(context).getParams();
			// When no user_id is stored, the guest id from KuaiwenConfig is sent.
			params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
			params.addBodyParameter("answer_id", answerId);
			params.addBodyParameter("comment", commentEdit.getText().toString());
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.addCommentUrl, params, new AddCommentCallback(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatSDKService.onPageEnd(getActivity(), "写评论", "YOUR_BAIDU_STAT_APP_KEY");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "写评论", "YOUR_BAIDU_STAT_APP_KEY");
	}
}
