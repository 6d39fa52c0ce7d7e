/*
 * Screen for asking a new question or, when a "question_id" argument is given, for changing the
 * text of an existing one. initContent clears earlier picked images through
 * KW_HeadAddAnswerFragment's static clearImageCache, creates the AskHandler, and wires the text
 * watcher, the enter-key listener and the photo grid. Photos come back from the folder picker and
 * are decoded by submitInBackground. Tapping 提交 posts the text to askUrl, together with the saved
 * image files from BitmapLoader.savedImagePaths, or posts it to modifyQuestionUrl.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.adapter.HeadAskGridAdapter;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.common.KW_ChoicPicFolderFragment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.BitmapLoader;
import com.brivolio.android.kuaiwensdk.utils.EmojiInputWatcher;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

import java.io.File;

/**
 * 提问Fragment: the question text (at most 80 characters) and up to 3 photos picked through
 * KW_ChoicPicFolderFragment. With the argument "question_id" it modifies that question instead;
 * "search_text" is the text it starts with.
 */
public class KW_HeadAskFragment extends KW_CommonPopUpViewFragment {

    /**
     * Fields that are not private stay reachable from the package classes that receive this
     * fragment, such as AskSubmitCallback and HeadAskTextWatcher.
     */
    KW_Common common;
    AskHandler handler;
    HeadAskGridAdapter gridAdapter;
    InputMethodManager inputMethodManager;
    EditText questionEdit;
    TextView countView;
    EmojiInputWatcher textWatcher;
    // 进入时的问题, 输入与它不同时退出要确认
    String question = "";
    private String questionId;

    private GridView gridView;
    private TextView photoView;//底部弹出窗口相册
    private TextView cancelView;//底部弹出窗口取消

    @Override
    public final View createPopUpContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_head_ask_fragment"), container, false);
        questionEdit = (EditText) rootView.findViewById(ResourceUtils.getViewId(context, "kw_head_ask_et"));
        countView = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_head_text_count_tv"));
        gridView = (GridView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_head_add_asnwer_gv"));
        photoView = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_photo_tv"));
        cancelView = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_cancle_tv"));
        return rootView;
    }

    @Override
    public final void initContent() {
        // 上次提问选的图片不带进来
        clearCache();
        // The handler is created before the grid adapter, which receives it.
        handler = new AskHandler(this);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Arguments may be absent; then the screen asks a new question and starts with empty text.
        if (getArguments() != null) {
            questionId = getArguments().getString("question_id");
            if (getArguments().getString("search_text") != null) {
                question = getArguments().getString("search_text");
            }
        }
        // An empty or missing questionId selects 提问; any other value selects 修改问题.
        titleText.setText(TextUtils.isEmpty(questionId) ? "提问" : "修改问题");
        backButton.setVisibility(View.GONE);
        leftText.setText("取消");
        leftText.setOnClickListener(this);
        rightText.setText("提交");
        photoView.setText("相册");
        cancelView.setText("取消");

        textWatcher = new HeadAskTextWatcher(this, questionEdit, context);
        // The watcher is attached before setText(question), so it also processes the starting
        // text.
        questionEdit.addTextChangedListener(textWatcher);
        questionEdit.setOnEditorActionListener(new HeadAskEnterKeyListener(this));
        questionEdit.setText(question);
        questionEdit.requestFocus();

        gridAdapter = new HeadAskGridAdapter(context, handler);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new HeadAskItemClickListener(this));
        // 修改问题只改文字
        if (!TextUtils.isEmpty(questionId)) {
            // Hiding the grid stops photo picking when a question is being changed, which fits the
            // text-only modify request.
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the picked photos and their temp files.
     */
    final void clearCache() {
        // The cache is cleared through KW_HeadAddAnswerFragment's static method, so this screen
        // clears whatever image cache that method handles.
        KW_HeadAddAnswerFragment.clearImageCache();
    }

    /**
     * Decodes the paths the picker added to BitmapLoader.paths off the main thread; the grid is
     * refreshed after each one.
     */
    public final void submitInBackground() {
        // Each call starts a new thread, and the ImageLoadRunnable receives this fragment.
        new Thread(new ImageLoadRunnable(this)).start();
    }

    /**
     * Opens the image folders; the picked paths come back through submitInBackground.
     */
    @Override
    public final void onPickPhoto() {
        KW_ChoicPicFolderFragment folderFragment = new KW_ChoicPicFolderFragment();
        Bundle b = new Bundle();
        // "from" tells the picker to return to the ask path. "qid" carries questionId, which is
        // null for a new question.
        b.putString("from", KuaiwenConfig.askPath);
        b.putString("qid", questionId);
        folderFragment.setArguments(b);
        mainActivity.showFragment(folderFragment, KuaiwenConfig.imageFolderPath, 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only 提交 is handled here; super.onClick runs first for every tap.
        if (v != rightText) {
            return;
        }
        // Text made only of spaces is rejected, but the untrimmed text is what gets posted.
        if (TextUtils.isEmpty(questionEdit.getText().toString().trim())) {
            showToast("问题不能为空哦");
            return;
        }
        showLoadingDialog();
        loadingText.setText("正在提交问题...");
        RequestParams params = new RequestHeaders(context).getParams();
        params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
        params.addBodyParameter("question", questionEdit.getText().toString());
        // Changing a question sends only the text and question_id; picked images are not attached.
        if (!TextUtils.isEmpty(questionId)) {
            params.addBodyParameter("question_id", questionId);
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.modifyQuestionUrl, params, new AskModifyCallback(this));
        } else {
            // 图片依次为 file1..file3
            for (int i = 0; i < BitmapLoader.savedImagePaths.size(); i++) {
                // Numbering starts at 1, so two saved paths become file1 and file2.
                params.addBodyParameter("file" + (i + 1), new File(BitmapLoader.savedImagePaths.get(i)));
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.askUrl, params, new AskSubmitCallback(this));
        }
    }
}
