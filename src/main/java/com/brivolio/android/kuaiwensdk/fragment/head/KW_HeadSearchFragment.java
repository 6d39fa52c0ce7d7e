/*
 * Search screen for questions. createContentView wires up the input, the result list and the
 * buttons, and initView binds the questions list to the adapter so changes to that list show on
 * screen. searchQuestions posts the keyword and the current page to the search endpoint, and
 * SearchResultCallback receives the reply. onLoadMore advances the page before each further
 * request. The add-question button opens the ask screen with the current keyword filled in, and
 * page start and end are reported to the stats SDK in onResume and onPause.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.adapter2.QuestionListAdapter;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.ClickDebouncer;
import com.brivolio.android.kuaiwensdk.utils.EmojiInputWatcher;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListView;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListViewListener;

import java.util.ArrayList;

public class KW_HeadSearchFragment extends KW_BaseFragment implements XListViewListener {

	EditText searchInput;
	XListView listView;
	QuestionListAdapter adapter;

	private LinearLayout searchContainer;
	private LinearLayout addQuestionButton;

	private TextView searchButton;

	private EmojiInputWatcher textWatcher;

	/**
	 * Result page numbers start at 1. onLoadMore increments this before each request, so the first
	 * load-more asks for page 2.
	 */
	int page = 1;
	/**
	 * The adapter holds this same list, so code that changes it must call notifyDataSetChanged for
	 * the list view to follow.
	 */
	ArrayList<KW_Question> questions = new ArrayList<KW_Question>();

	/**
	 * The keyword starts empty rather than null and is passed to the ask screen as its search
	 * text.
	 */
	String keyword = "";

	Handler handler = new SearchHandler(this);

	@Override
	protected final View createContentView(LayoutInflater inflater,
			ViewGroup container) {
		View view = inflater
				.inflate(ResourceUtils.getLayoutId(context,
						"kw_head_search_fragment"), container, false);

		listView = (XListView) view.findViewById(ResourceUtils.getViewId(
				context, "kw_head_fragment_lv_content"));
		// Load-more starts off and pull refresh is disabled, so no further page is requested until
		// something turns load-more on.
		listView.setLoadMoreEnabled(false);
		listView.disablePullRefresh();
		listView.setXListViewListener(this);

		addQuestionButton = (LinearLayout) view.findViewById(ResourceUtils
				.getViewId(context, "kw_head_search_add_question"));
		addQuestionButton.setOnClickListener(this);

		searchContainer = (LinearLayout) view.findViewById(ResourceUtils
				.getViewId(context, "kw_head_search_ll_for_search"));
		searchContainer.setVisibility(View.VISIBLE);

		searchButton = (TextView) searchContainer.findViewById(ResourceUtils
				.getViewId(context, "kw_head_search_sec_tv"));
		searchInput = (EditText) searchContainer.findViewById(ResourceUtils
				.getViewId(context, "kw_head_search_sec_ed"));
		// no fullscreen extract UI for the keyboard
		searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		searchButton.setOnClickListener(this);

		searchInput.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		textWatcher = new SearchTextWatcher(this, searchInput,
				context);
		searchInput.addTextChangedListener(textWatcher);

		return view;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Rapid repeat taps are ignored here, after the base class has already seen the click.
		if (!ClickDebouncer.isFastClick()) {
			if (view == searchButton) {
				final InputMethodManager imm = (InputMethodManager) searchInput
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// The search button closes this screen by popping the back stack once the keyboard
				// is hidden.
				getActivity().getSupportFragmentManager().popBackStack();
			} else if (view == addQuestionButton) {
				// The rest runs only when checkLoginAndTalk returns false.
				if (!mainActivity.checkLoginAndTalk()) {
					// The limit is 80 characters: an 80-character keyword passes, while 81
					// characters shows a toast and stops.
					if (null != keyword && keyword.length() > 80) {
						showToast("问题不能超过80字");
						return;
					}
					final InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					KW_MainActivity.clearCaches();
					KW_HeadAskFragment fragment = new KW_HeadAskFragment();
					Bundle bundle = new Bundle();
					bundle.putString("search_text", keyword);
					fragment.setArguments(bundle);
					mainActivity.replaceFragment(fragment, KuaiwenConfig.askPath,
							2);
				}
			}
		}
	}

	/**
	 * Each call sends one POST carrying the common params from RequestHeaders plus the keyword and
	 * page.
	 */
	final void searchQuestions(String searchText) {
		RequestParams params = new RequestHeaders(context)
				.getParams();
		params.addBodyParameter("keyword", searchText);
		// The page comes from the field, so callers must set page before calling.
		params.addBodyParameter("page", String.valueOf(page));
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.searchQuestionUrl,
				params, new SearchResultCallback(this));
	}

	@Override
	protected final void initView() {
		// This needs listView from createContentView, so it must run after that method.
		adapter = new QuestionListAdapter(
				this.context,
				questions,
				ResourceUtils
						.getLayoutId(context, "kw_head_fragment_lv_item"));
		listView.setAdapter(adapter);
	}

	@Override
	public final void onLoadMore() {
		page++;
		searchQuestions(this.keyword);
	}

	@Override
	public void onRefresh() {
	}

    @Override
    public void onPause() {
        super.onPause();
        // This is paired with onPageStart in onResume under the same page name.
        StatSDKService.onPageEnd(getActivity(), "搜索问题", "YOUR_BAIDU_APP_KEY");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatSDKService.onPageStart(getActivity(), "搜索问题", "YOUR_BAIDU_APP_KEY");
    }
}
