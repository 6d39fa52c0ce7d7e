/*
 * Answer detail screen: the answer's HTML is shown in a WebView, with a favorite button, a share
 * shade and a comment entry around it. setupData first binds any cached response for this answer
 * and user. It then requests a fresh response through loadDetail and records a browse with
 * doPraiseFav. bindAnswerDetail parses a response and updates answerDetail, favoriteStatus, the
 * favorite icons, the comment count and the edit option. AnswerDetailCallback and
 * PraiseFavoriteCallback are handed this fragment for the network results.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.AnswerPrefs;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

/**
 * 回答详情Fragment: 回答页面在WebView里, 赞/收藏/浏览, 评论数和评论列表, 右上角的分享和举报窗口
 */
public class KW_HeadAnswerDetailFragment extends KW_CommonShareUpViewFragment {

	/**
	 * Fields that are not private stay reachable from the package classes that receive this
	 * fragment, such as the callbacks and the WebView client.
	 */
	WebView webView;
	ImageView favoriteButton;
	ImageView favoriteIconBottom;
	private ImageView shareButton;
	private LinearLayout bottomFavoriteLayout;
	private LinearLayout bottomCommentLayout;
	private TextView commentCountText;

	String answerId;
	/** "question_detail" 时从问题详情打开 **/
	String fromSource;
	AnswerDetail answerDetail;
	/** "1" 已收藏 **/
	String favoriteStatus = "0";

	/** 回答详情的应答: result 为回答页面的HTML, answer 为回答的原文 **/
	static final class AnswerDetail extends KW_Common {
		/**
		 * error_code, result and question_id, which bindAnswerDetail uses, come from KW_Common;
		 * these three fields add the rest of the response.
		 */
		public String answer;
		public String favorite_status;
		public String comment_num;
	}

	@Override
	public final View createShareUpContentView(LayoutInflater inflater, ViewGroup container) {
		hasNetLayout = true;
		View view = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_head_answer_detail_fragment"), container, false);
		webView = (WebView) view.findViewById(ResourceUtils.getViewId(context, "webView"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AnswerDetailWebViewClient(this));
		// Page script reaches AnswerDetailHelper through the JavaScript object name
		// "imagelistner", so the HTML must call that exact name.
		webView.addJavascriptInterface(new AnswerDetailHelper(this, context), "imagelistner");
		favoriteButton = (ImageView) view.findViewById(ResourceUtils.getViewId(context, "kw_iv_common_collection_right"));
		shareButton = (ImageView) view.findViewById(ResourceUtils.getViewId(context, "kw_iv_common_share_right"));
		bottomFavoriteLayout = (LinearLayout) view.findViewById(ResourceUtils.getViewId(context, "head_answer_detail_buttom_favorite"));
		favoriteIconBottom = (ImageView) view.findViewById(ResourceUtils.getViewId(context, "head_answer_detail_buttom_favorite_iv"));
		bottomCommentLayout = (LinearLayout) view.findViewById(ResourceUtils.getViewId(context, "head_answer_detail_buttom_comment"));
		commentCountText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "head_answer_detail_comment_count"));
		favoriteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		bottomFavoriteLayout.setOnClickListener(this);
		bottomCommentLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public final void setupData() {
		answerId = getArguments().getString("answer_id");
		fromSource = getArguments().getString("from");
		contentId = answerId;
		// 竖屏时收藏在标题栏, 横屏时在底部
		if (KuaiwenConfig.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			bottomFavoriteLayout.setVisibility(View.GONE);
		else
			favoriteButton.setVisibility(View.GONE);
		// The key ends with the user id, so each user's cached copy, including that user's
		// favorite status, is kept apart. For example, answer 42 opened by a guest reads
		// "web_view_data_42_" followed by the guest id.
		String cached = mainActivity.cacheManager.getAsString("web_view_data_" + answerId + "_"
				+ SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		if (cached != null)
			bindAnswerDetail(cached);
		// The request is sent whether or not a cached copy was found.
		loadDetail();
		// Each time this screen is set up, one browse record for the answer is sent.
		doPraiseFav("browse", "answer");
	}

	final void loadDetail() {
		RequestParams params = new RequestHeaders(context).getParams();
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		params.addBodyParameter("answer_id", answerId);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.answerDetailUrl, params, new AnswerDetailCallback(this));
	}

	final void bindAnswerDetail(String result) {
		AnswerDetail detail = JsonParser.fromJson(result, AnswerDetail.class);
		// A code other than "0" leaves the fields and the page as they were, so a failed response
		// does not wipe content already bound from the cache.
		if (!TextUtils.equals("0", detail.error_code)) {
			hideLoading();
			return;
		}
		answerDetail = detail;
		favoriteStatus = detail.favorite_status;
		int favoriteId = ResourceUtils.getDrawableId(context, TextUtils.equals("1", favoriteStatus) ? "kw_favorite_foucs" : "kw_favorite");
		favoriteButton.setImageResource(favoriteId);
		favoriteIconBottom.setBackgroundResource(favoriteId);
		// An empty comment_num counts as 0; for example, "" gives 0 and "12" gives 12.
		int commentNum = TextUtils.isEmpty(detail.comment_num) ? 0 : Integer.parseInt(detail.comment_num);
		SdkPrefs.putInt(context, "comment_num", commentNum);
		commentCountText.setText(commentNum + "");
		// 我的回答可以在分享窗口里编辑
		optionFourLayout.setVisibility(TextUtils.equals(answerId,
				AnswerPrefs.getString(context, "addanswer_questionid" + detail.question_id, "")) ? View.VISIBLE : View.GONE);
		// Relative links and resources in the HTML resolve against ApiUrls.baseUrl; the history
		// URL is null.
		webView.loadDataWithBaseURL(ApiUrls.baseUrl, detail.result, "text/html", "utf-8", null);
	}

	/** 问题被关闭时不能赞 **/
	final boolean isPraiseBlocked() {
		return checkClosed();
	}

	/**
	 * 赞 (praise), 收藏 (favorite) 或浏览 (browse) 这个回答, 结果在PraiseFavoriteCallback里处理
	 */
	final void doPraiseFav(String action, String type) {
		RequestParams params = new RequestHeaders(context).getParams();
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		params.addBodyParameter("answer_id", answerId);
		params.addBodyParameter("type", type);
		// Any action other than "praise" or "favorite", such as "browse", posts to browseUrl.
		String url = ApiUrls.browseUrl;
		if (TextUtils.equals(action, "praise"))
			url = ApiUrls.praiseUrl;
		else if (TextUtils.equals(action, "favorite"))
			url = ApiUrls.favoriteUrl;
		// The action string goes to the callback so it can tell which kind of request answered.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new PraiseFavoriteCallback(this, action));
	}

	/** 分享窗口的编辑: 编辑我的回答 **/
	@Override
	public final void onShareEdit() {
		// Needs answerDetail set by a successful bindAnswerDetail, which is also where
		// optionFourLayout is made visible.
		hideShade();
		KW_HeadAddAnswerFragment fragment = new KW_HeadAddAnswerFragment();
		Bundle bundle = new Bundle();
		// The editor receives the question id under "qid", the answer id, and the answer's source
		// text rather than the HTML.
		bundle.putString("qid", answerDetail.question_id);
		bundle.putString("answer_id", answerId);
		bundle.putString("answer", answerDetail.answer);
		fragment.setArguments(bundle);
		mainActivity.replaceFragment(fragment, KuaiwenConfig.addAnswerPath, 1);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == shareButton) {
			// The share button toggles the shade according to isOpen.
			if (isOpen)
				hideShade();
			else
				showShade();
		} else if (view == favoriteButton || view == bottomFavoriteLayout) {
			// The favorite request is sent only when checkLoginAndTalk returns false; the icons
			// are not changed here.
			if (!mainActivity.checkLoginAndTalk())
				doPraiseFav("favorite", "answer");
		} else if (view == bottomCommentLayout) {
			KW_CommentListFragment fragment = new KW_CommentListFragment();
			Bundle bundle = new Bundle();
			// The comment list takes this answer's id under the key "activity_id".
			bundle.putString("activity_id", answerId);
			fragment.setArguments(bundle);
			mainActivity.replaceFragment(fragment, KuaiwenConfig.commentPath, 1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// StatSDKService: onResume starts the "回答详情" page and onPause ends it.
		StatSDKService.onPageEnd(getActivity(), "回答详情", "YOUR_BAIDU_STAT_APP_KEY");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "回答详情", "YOUR_BAIDU_STAT_APP_KEY");
	}
}
