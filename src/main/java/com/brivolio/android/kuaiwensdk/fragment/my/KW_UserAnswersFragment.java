/*
 * Shows the user's answers as a paged list that can be sorted by time or by admire count, chosen
 * with two tabs. loadPage posts the user id, sortType and page number to ApiUrls.myAnswerUrl and
 * passes the page to UserAnswersCallback along with the request. onLoadMore moves page forward,
 * while a tab click sets sortType, puts page back to 1 and reloads. onResume and onPause report
 * the screen to StatSDKService under the same page name.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.question.list.MyQuestionAdapter;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListView;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListViewListener;

import java.util.ArrayList;

/**
 * 用户回答界面
 */
public class KW_UserAnswersFragment extends KW_BaseFragment implements XListViewListener {

    private RelativeLayout timeTab, admireTab;
    private ImageView timeIcon, admireIcon;
    private TextView timeText, admireText;
    XListView listView;
    MyQuestionAdapter adapter;

    //	时间排序：1--赞数排序：2，默认时间排序
    private String sortType = "1";

    protected ArrayList<KW_Question> questions = new ArrayList<KW_Question>();

    /**
     * The page last requested, starting at 1. It is raised before each load-more and set back to 1
     * on a tab click.
     */
    private int page = 1;

    /**
     * Sends one POST for each call. user_id falls back to KuaiwenConfig.guestUserId when none is
     * stored, and page is sent as a decimal string, so 3 is sent as "3".
     */
    private void loadPage(int page) {
        RequestParams params = new RequestHeaders(context).getParams();
        params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
        params.addBodyParameter("type", sortType);
        params.addBodyParameter("page", page + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.myAnswerUrl, params, new UserAnswersCallback(this, page));
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        hasNetLayout = true;
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_user_answer"), container, false);
        timeTab = (RelativeLayout) rootView.findViewById(ResourceUtils.getViewId(context, "kw_time_rl"));
        admireTab = (RelativeLayout) rootView.findViewById(ResourceUtils.getViewId(context, "kw_admire_rl"));
        timeIcon = (ImageView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_time_iv"));
        timeText = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_time_tv"));
        admireIcon = (ImageView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_admire_iv"));
        admireText = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_admire_tv"));
        listView = (XListView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_my_answer_lv"));
        /** 初始化xlistview布局 */
        listView.initXListView();
        // Load-more is enabled here from the start.
        listView.setLoadMoreEnabled(true);
        listView.setXListViewListener(this);
        return rootView;
    }

    @Override
    protected final void initView() {
        noDataImage.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_no_content"));
        noDataText.setText("暂无数据");

        loadPage(page);

        titleText.setText("我的回答");
        timeText.setText("时间");
        // The time tab starts highlighted, matching the default sortType "1".
        timeText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "kwgreen")));
        admireText.setText("被赞");
        admireText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "black_font")));
        timeIcon.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_my_time_pressed"));
        admireIcon.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_my_admire_normal"));

        timeTab.setOnClickListener(this);
        admireTab.setOnClickListener(this);
        adapter = new MyQuestionAdapter(context, questions, ResourceUtils.getLayoutId(context, "kw_user_collection_item"), "1");
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
        // The page is raised before the request. For example, after the first page, load-more asks
        // for page 2.
        page = page + 1;
        loadPage(page);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first.
        super.onClick(v);
        if (v == timeTab) {
            timeText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "kwgreen")));
            timeIcon.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_my_time_pressed"));
            admireText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "black_font")));
            admireIcon.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_my_admire_normal"));
            sortType = "1";
        } else if (v == admireTab) {
            admireText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "kwgreen")));
            admireIcon.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_my_admire"));
            timeText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "black_font")));
            timeIcon.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_my_time"));
            sortType = "2";
        }
        // Either tab then restarts from page 1 with the new sort and scrolls to the top. For
        // example, a user on page 3 sorted by time who taps the admire tab sends page "1" with
        // type "2".
        page = 1;
        loadPage(page);
        listView.setSelection(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one in onPause, so the start and end reports pair up.
        StatSDKService.onPageStart(getActivity(), "我的回答", "YOUR_BAIDU_STAT_APP_KEY");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatSDKService.onPageEnd(getActivity(), "我的回答", "YOUR_BAIDU_STAT_APP_KEY");
    }
}
