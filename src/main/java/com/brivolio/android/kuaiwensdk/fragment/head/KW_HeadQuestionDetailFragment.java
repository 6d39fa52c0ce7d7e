/*
 * Question detail screen: a header with the question text, view and follow counts and an image
 * grid, above a paged answer list and an add/edit answer button. initView first shows any cached
 * detail and first answer page for this question and user, then requests both from the server.
 * Cached strings are parsed by handleQuestionResult and handleAnswerResult, which update the
 * shared fields, lists and adapters. Load-more advances page and fetches answers only, while
 * refresh resets page and reloads both. The answer button reads AnswerPrefs to choose between
 * adding an answer and editing the user's own answer.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.adapter2.AnswerAdapter;
import com.brivolio.android.kuaiwensdk.adapter2.GridImageAdapter;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.bean.common.KW_ImageInfo;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.bean.head.KW_Answer;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.AnswerPrefs;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListView;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListViewListener;

import java.util.ArrayList;

/**
 * 问题详情Fragment: 问题和图片, 关注, 回答列表, 添加或编辑我的回答
 */
public class KW_HeadQuestionDetailFragment extends KW_BaseFragment implements XListViewListener {

	/**
	 * Fields that are not private stay reachable from the package callbacks and listeners that
	 * receive this fragment.
	 */
	XListView listView;
	AnswerAdapter adapter;
	View headerView;
	TextView noAnswersText;
	private TextView questionText;
	private TextView viewCountText;
	TextView attentionCountText;
	TextView hasAttentionText;
	LinearLayout attentionLayout;
	private GridView imageGrid;
	GridImageAdapter imageAdapter;
	private LinearLayout addAnswerLayout;
	private ImageView addAnswerImage;
	private TextView addAnswerText;

	/**
	 * Set from the "question_id" argument in initView, before any cache read or request uses it.
	 */
	String questionId;
	/** 回答的页码, 从1开始 **/
	int page = 1;
	/** "1" 已关注, "0" 未关注 **/
	String state = "0";
	int attentionNum;
	/** 我对这个问题的回答, 没有回答时为空 **/
	private String myAnswerId;
	ArrayList<KW_Answer> answers = new ArrayList<KW_Answer>();
	ArrayList<KW_ImageInfo> images = new ArrayList<KW_ImageInfo>();

	/** 问题详情的应答 **/
	static final class QuestionDetail {
		/**
		 * handleQuestionResult reads result only when error_code is "0".
		 */
		public String error_code;
		public Detail result;

		/**
		 * Adds state and images to the KW_Question fields; question, view_num and attention_num
		 * are read from those fields in handleQuestionResult.
		 */
		static final class Detail extends KW_Question {
			public String state;
			public ArrayList<KW_ImageInfo> images;
		}
	}

	/** 回答列表的应答 **/
	static final class AnswerList {
		/**
		 * handleAnswerResult treats "0" as a page of answers, and "200" on page 1 as an empty
		 * list.
		 */
		public String error_code;
		public ArrayList<KW_Answer> result;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		hasNetLayout = true;
		View view = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_head_question_detail_fragment"), container, false);
		listView = (XListView) view.findViewById(ResourceUtils.getViewId(context, "kw_head_question_lv"));
		noAnswersText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "kw_no_data_tv"));
		addAnswerLayout = (LinearLayout) view.findViewById(ResourceUtils.getViewId(context, "kw_head_question_add_answer_ll"));
		addAnswerImage = (ImageView) view.findViewById(ResourceUtils.getViewId(context, "kw_head_question_add_answer_iv"));
		addAnswerText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "kw_head_question_add_answer_tv"));
		addAnswerLayout.setOnClickListener(this);

		// Null parent because the header is attached by addHeaderView.
		headerView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_head_question_head"), null);
		questionText = (TextView) headerView.findViewById(ResourceUtils.getViewId(context, "kw_head_question_question"));
		viewCountText = (TextView) headerView.findViewById(ResourceUtils.getViewId(context, "kw_head_question_view_count_tv"));
		attentionCountText = (TextView) headerView.findViewById(ResourceUtils.getViewId(context, "kw_head_question_attention_count_tv"));
		attentionLayout = (LinearLayout) headerView.findViewById(ResourceUtils.getViewId(context, "kw_head_question_attention"));
		hasAttentionText = (TextView) headerView.findViewById(ResourceUtils.getViewId(context, "kw_head_question_has_attention"));
		imageGrid = (GridView) headerView.findViewById(ResourceUtils.getViewId(context, "kw_head_question_gv"));
		attentionLayout.setOnClickListener(this);
		hasAttentionText.setOnClickListener(this);
		imageGrid.setOnItemClickListener(new QuestionImageClickListener(this));
		listView.addHeaderView(headerView);
		// 没有回答的提示放在问题头部的下面
		headerView.getViewTreeObserver().addOnPreDrawListener(new QuestionLayoutPreDrawListener(this));
		return view;
	}

	@Override
	protected final void initView() {
		titleText.setText("问题详情");
		questionId = getArguments().getString("question_id");
		imageAdapter = new GridImageAdapter(context, images, ResourceUtils.getLayoutId(context, "kw_head_question_gv_item"));
		imageGrid.setAdapter(imageAdapter);
		adapter = new AnswerAdapter(context, answers, ResourceUtils.getLayoutId(context, "kw_head_question_lv_item"));
		listView.setAdapter(adapter);
		// Load-more starts disabled; handleAnswerResult turns it on after a successful page.
		listView.setLoadMoreEnabled(false);
		listView.setXListViewListener(this);
		// Runs before any data loads, so the button already reflects AnswerPrefs.
		updateAnswerButton();
		// 先显示缓存的详情和第一页回答, 再从服务器加载
		String userId = SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId);
		// The detail key joins "question_detail_", the question id, "_" and the user id. The list
		// key includes the current page, which is 1 here, so only the first page is read from the
		// cache.
		String detail = mainActivity.cache.getAsString("question_detail_" + questionId + "_" + userId);
		if (detail != null)
			handleQuestionResult(detail);
		String list = mainActivity.cache.getAsString("answer_list" + questionId + "_" + page + "_" + userId);
		if (list != null)
			handleAnswerResult(list);
		// Both requests are sent whether or not cached data was found.
		loadDetail();
		loadAnswers();
	}

	final void loadDetail() {
		RequestParams params = new RequestHeaders(context).getParams();
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		params.addBodyParameter("question_id", questionId);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.questionDetailUrl, params, new QuestionDetailCallback(this));
	}

	/** 加载当前页的回答 **/
	final void loadAnswers() {
		RequestParams params = new RequestHeaders(context).getParams();
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		params.addBodyParameter("question_id", questionId);
		params.addBodyParameter("page", page + "");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.answerListUrl, params, new AnswerListCallback(this));
	}

	final void handleQuestionResult(String result) {
		QuestionDetail detail = JsonParser.fromJson(result, QuestionDetail.class);
		if (TextUtils.equals("0", detail.error_code)) {
			questionText.setText(detail.result.question);
			viewCountText.setText(detail.result.view_num + "人浏览");
			state = detail.result.state;
			// Integer.parseInt throws NumberFormatException when attention_num is not a whole
			// number.
			attentionNum = Integer.parseInt(detail.result.attention_num);
			SpannableStringBuilder style = new SpannableStringBuilder("已有" + attentionNum + "人关注");
			// For 15 the text is "已有15人关注". The span runs from index 2 to 3 + 2 = 5, end
			// exclusive, so "15人" turns red.
			style.setSpan(new ForegroundColorSpan(Color.RED), 2, 3 + ("" + attentionNum).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			attentionCountText.setText(style);
			if (TextUtils.equals("1", state)) {
				hasAttentionText.setVisibility(View.VISIBLE);
				attentionLayout.setVisibility(View.GONE);
			} else {
				hasAttentionText.setVisibility(View.GONE);
				attentionLayout.setVisibility(View.VISIBLE);
			}
			// The images are replaced rather than appended, and the grid hides when the response
			// has none.
			images.clear();
			if (detail.result.images != null)
				images.addAll(detail.result.images);
			imageAdapter.notifyDataSetChanged();
			imageGrid.setVisibility(images.size() > 0 ? View.VISIBLE : View.GONE);
		} else {
			// Any error_code other than "0" leaves the header as it was and only shows a toast.
			ToastUtils.showToast(context, "问题不存在");
		}
		// Runs on both branches, including when the method is called with cached data.
		hideLoading();
	}

	final void handleAnswerResult(String result) {
		AnswerList answerList = JsonParser.fromJson(result, AnswerList.class);
		// Both indicators stop before the code is checked, so they end even when the response
		// reports an error.
		listView.stopRefresh();
		listView.stopLoadMore();
		if (TextUtils.equals("0", answerList.error_code)) {
			noAnswersText.setVisibility(View.GONE);
			// 第一页替换列表, 之后的页追加
			if (page == 1)
				answers.clear();
			answers.addAll(answerList.result);
			adapter.notifyDataSetChanged();
			// Enabled after every successful page, then disabled again below when the page is
			// short.
			listView.setLoadMoreEnabled(true);
			// A page with fewer than 20 answers is taken as the last one. For example, page 2 with
			// 7 answers disables load-more and shows 没有更多数据, while page 1 with 7 answers disables
			// it without a toast.
			if (answerList.result != null && answerList.result.size() < 20) {
				listView.setLoadMoreEnabled(false);
				if (page != 1)
					ToastUtils.showToast(context, "没有更多数据");
			}
		} else if (TextUtils.equals("200", answerList.error_code)) {
			// On later pages "200" changes nothing, so answers already loaded stay in the list.
			if (page == 1) {
				answers.clear();
				adapter.notifyDataSetChanged();
				listView.setLoadMoreEnabled(false);
				noAnswersText.setVisibility(View.VISIBLE);
			}
		}
	}

	/** 回答过这个问题时按钮为编辑我的回答, 否则为添加回答 **/
	final void updateAnswerButton() {
		// The key "addanswer_questionid" plus the question id is the same one
		// KW_HeadAnswerDetailFragment compares with an answer id to show its edit option.
		myAnswerId = AnswerPrefs.getString(context, "addanswer_questionid" + questionId, "");
		if (TextUtils.isEmpty(myAnswerId)) {
			addAnswerImage.setImageResource(ResourceUtils.getDrawableId(context, "kw_head_add_answer"));
			addAnswerText.setText("添加回答");
		} else {
			addAnswerImage.setImageResource(ResourceUtils.getDrawableId(context, "kw_edit_answer"));
			addAnswerText.setText("编辑我的回答");
		}
	}

	@Override
	public void onRefresh() {
		// page is reset to 1 so handleAnswerResult replaces the list instead of appending to it.
		page = 1;
		loadDetail();
		loadAnswers();
	}

	@Override
	public void onLoadMore() {
		// Incremented before loadAnswers, for example from 1 to 2, so the second page is appended.
		page++;
		loadAnswers();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == attentionLayout || view == hasAttentionText) {
			// 关注或取消关注, 结果在FollowCallback里切换
			if (!mainActivity.checkLoginAndTalk()) {
				// Reached only when checkLoginAndTalk returns false; the same request serves both
				// following and unfollowing.
				RequestParams params = new RequestHeaders(context).getParams();
				params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
				params.addBodyParameter("question_id", questionId);
				httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.followUrl, params, new FollowCallback(this));
			}
		} else if (view == addAnswerLayout) {
			if (!mainActivity.checkLoginAndTalk()) {
				KW_HeadAddAnswerFragment fragment = new KW_HeadAddAnswerFragment();
				Bundle bundle = new Bundle();
				bundle.putString("qid", questionId);
				// When the user has an answer, its id goes to the editor. Its text is added only
				// if that answer is among the pages loaded so far.
				if (!TextUtils.isEmpty(myAnswerId)) {
					bundle.putString("answer_id", myAnswerId);
					for (KW_Answer answer : answers) {
						if (TextUtils.equals(myAnswerId, answer.answer_id))
							bundle.putString("answer", answer.answer);
					}
				}
				fragment.setArguments(bundle);
				mainActivity.replaceFragment(fragment, KuaiwenConfig.addAnswerPath, 1);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// StatSDKService: onResume starts the "问题详情" page and onPause ends it.
		StatSDKService.onPageEnd(getActivity(), "问题详情", "YOUR_BAIDU_STAT_APP_KEY");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "问题详情", "YOUR_BAIDU_STAT_APP_KEY");
	}
}
