/*
 * Lists the questions the user follows, page by page, in an XListView that supports
 * pull-to-refresh and load-more. loadPage posts the user id and page to ApiUrls.myAttentionUrl and
 * passes the page to UserAttentionCallback. onRefresh puts page back to 1 and onLoadMore moves it
 * forward. Item taps go to UserAttentionItemClickListener.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.question.list.QuestionSummaryAdapter;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListView;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListViewListener;

import java.util.ArrayList;

/**
 * 用户关注列表数据界面
 */
public class KW_UserAttentionFragment extends KW_BaseFragment implements XListViewListener {

    XListView listView;
    QuestionSummaryAdapter adapter;

    ArrayList<KW_Question> questions = new ArrayList<KW_Question>();

    private int page = 1;

    /**
     * user_id falls back to KuaiwenConfig.guestUserId when none is stored.
     */
    private void loadPage(int page) {
        RequestParams params = new RequestHeaders(context).getParams();
        params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
        params.addBodyParameter("page", page + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.myAttentionUrl, params, new UserAttentionCallback(this, page));
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        hasNetLayout = true;
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_user_question_collection_attention"), container, false);
        rootView.findViewById(ResourceUtils.getViewId(context, "title_bar")).setVisibility(View.VISIBLE);
        listView = (XListView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_message_fragment_lv"));
        return rootView;
    }

    @Override
    protected final void initView() {
        titleText.setText("我的关注");
        noDataImage.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_no_content"));
        noDataText.setText("暂无数据");

        adapter = new QuestionSummaryAdapter(context, questions, ResourceUtils.getLayoutId(context, "kw_user_question_item"));
        listView.setAdapter(adapter);
        listView.initXListView();
        // Load-more starts disabled here. The first request is sent only after the adapter, the
        // listeners and this setting are in place.
        listView.setLoadMoreEnabled(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new UserAttentionItemClickListener(this));
        loadPage(page);
    }

    @Override
    public void onRefresh() {
        // Paging starts again, so after a refresh the next load-more asks for page 2.
        page = 1;
        loadPage(page);
    }

    @Override
    public final void onLoadMore() {
        // The page is raised before the request. For example, after page 1 or a refresh, load-more
        // asks for page 2.
        page = page + 1;
        loadPage(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one in onPause, so the start and end reports pair up.
        StatSDKService.onPageStart(getActivity(), "我的关注", "YOUR_BAIDU_STAT_APP_KEY");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatSDKService.onPageEnd(getActivity(), "我的关注", "YOUR_BAIDU_STAT_APP_KEY");
    }
}
