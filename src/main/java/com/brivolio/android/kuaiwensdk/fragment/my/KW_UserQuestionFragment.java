/*
 * Shows the signed-in user's questions as a paged list. initView builds the adapter over the
 * questions list and requests page 1; each load-more call then advances page and requests the next
 * one. UserQuestionCallback is given this fragment and the page number and handles each reply, and
 * row taps go to UserQuestionItemClickListener.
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
 * 用户提问列表数据界面
 */
public class KW_UserQuestionFragment extends KW_BaseFragment implements XListViewListener {

    XListView listView;
    QuestionSummaryAdapter adapter;

    ArrayList<KW_Question> questions = new ArrayList<KW_Question>();

    /**
     * Last page requested; it starts at 1 and only grows, through onLoadMore.
     */
    private int page = 1;

    private void loadPage(int page) {
        RequestParams params = new RequestHeaders(context).getParams();
        // Without a stored user_id the guest id from KuaiwenConfig is sent, so a request is made
        // even for a user who is not signed in.
        params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
        // The page number is sent as a decimal string, e.g. 3 becomes "3".
        params.addBodyParameter("page", page + "");
        // The callback also gets the page number, so it can tell the first page from later ones.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.myQuestionUrl, params, new UserQuestionCallback(this, page));
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        hasNetLayout = true;
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_user_question_collection_attention"), container, false);
        // This screen makes the layout's title bar visible itself.
        rootView.findViewById(ResourceUtils.getViewId(context, "title_bar")).setVisibility(View.VISIBLE);
        listView = (XListView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_message_fragment_lv"));
        return rootView;
    }

    @Override
    protected final void initView() {
        titleText.setText("我的提问");
        noDataImage.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_no_content"));
        noDataText.setText("暂无数据");

        adapter = new QuestionSummaryAdapter(context, questions, ResourceUtils.getLayoutId(context, "kw_user_question_item"));
        listView.setAdapter(adapter);
        listView.initXListView();
        listView.disablePullRefresh();
        // Load-more starts disabled, so onLoadMore only runs once it has been turned back on.
        listView.setLoadMoreEnabled(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new UserQuestionItemClickListener(this));
        // The first request goes out as soon as the list is wired, with page still 1.
        loadPage(page);
    }

    /**
     * 下拉刷新已关闭, 结果只追加.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
        // Incremented before the request, so the first load-more asks for page 2 and the next one
        // for page 3.
        page = page + 1;
        loadPage(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        StatSDKService.onPageStart(getActivity(), "我的提问", "YOUR_BAIDU_STAT_APP_KEY");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatSDKService.onPageEnd(getActivity(), "我的提问", "YOUR_BAIDU_STAT_APP_KEY");
    }
}
