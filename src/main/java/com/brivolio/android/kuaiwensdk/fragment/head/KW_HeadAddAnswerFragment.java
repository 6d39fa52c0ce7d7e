/*
 * Edits the text of an answer with inline images. Without an "answer_id" argument it adds a new
 * answer to the question; with one it updates that answer. The add-picture button toggles the
 * inherited bottom panel. Picking a photo opens KW_ChoiceImageGridFragment tagged "add_answer",
 * and uploadImage then decodes the chosen file, stores it in the static BitmapLoader lists and
 * uploads the newest saved image to ApiUrls.uploadImageUrl. Submitting checks that the text is
 * neither empty nor made only of img markup before POSTing it. That static image state lives until
 * clearImageCache runs on cancel.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.common.KW_ChoiceImageGridFragment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.BitmapLoader;
import com.brivolio.android.kuaiwensdk.utils.ClickDebouncer;
import com.brivolio.android.kuaiwensdk.utils.EmojiInputWatcher;
import com.brivolio.android.kuaiwensdk.utils.ImageTempFiles;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加答案Fragment
 */
public class KW_HeadAddAnswerFragment extends KW_CommonPopUpViewFragment {

    private String answerId;

    String questionId;
    String answer;
    int editWidth;

    HashMap<String, File> fileMap = new HashMap<String, File>();

    int index = 0;

    ProgressBar loadingBar;// 加载图片
    private View rootView;

    ImageView addPicView;
    EditText answerEdit;
    public EmojiInputWatcher textWatcher;
    private TextView photoView;//底部弹出窗口相册
    private TextView cancelView;//底部弹出窗口取消

    /**
     * Resets the static image state that uploadImage fills: paths, bitmaps, saved paths, the load
     * counter and the temp image files.
     */
    public static void clearImageCache() {
        BitmapLoader.paths.clear();
        BitmapLoader.bitmaps.clear();
        BitmapLoader.savedImagePaths.clear();
        BitmapLoader.loadCount = 0;
        ImageTempFiles.clearTempImages();
    }

    @Override
    public final View createPopUpContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_head_add_answer"), container, false);
        addPicView = (ImageView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_add_pic"));
        answerEdit = (EditText) rootView.findViewById(ResourceUtils.getViewId(context, "kw_add_answer"));
        loadingBar = (ProgressBar) rootView.findViewById(ResourceUtils.getViewId(context, "submit_img_loading_pro"));
        photoView = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_photo_tv"));
        cancelView = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_cancle_tv"));
        return rootView;
    }

    /**
     * 选中添加图片后的图片上传操作
     */
    public final void uploadImage(String path) {
        try {
            // Any exception while decoding, saving or building the upload falls through to the
            // catch below and shows the same "图片异常" toast.
            Bitmap bitmap = BitmapLoader.decodeSampled(path);

            BitmapLoader.bitmaps.add(bitmap);
            // File name without folder or extension. For example, "/sdcard/DCIM/a.jpg" gives "a",
            // and a name with no "." stays whole.
            String name = path.substring(path.lastIndexOf("/") + 1).replaceFirst("\\.[^.]*$", "");
            ImageTempFiles.saveImage(bitmap, name + "");
            // Counts the images handled since the last clearImageCache.
            BitmapLoader.loadCount++;
            if (BitmapLoader.savedImagePaths != null) {
                // The add button is hidden and a progress bar shown while the upload runs.
                // UploadImageCallback gets the uploaded file.
                addPicView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                RequestParams params = new RequestHeaders(context).getParams();
                // The upload sends the most recent entry of savedImagePaths.
                File imageFile = new File(BitmapLoader.savedImagePaths.get(BitmapLoader.savedImagePaths.size() - 1));
                params.addBodyParameter("file", imageFile);
                httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.uploadImageUrl, params, new UploadImageCallback(this,imageFile));
            } else {
                ToastUtils.showToast(context, "图片异常");
            }

        } catch (Exception e) {
            ToastUtils.showToast(context, "图片异常");
        }
    }

    @Override
    public final void initContent() {
        //横屏时不使用全屏输入界面
        answerEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        titleText.setText("添加答案");
        addPicView.setOnClickListener(this);
        // The back button is hidden. Cancel (leftText) and submit (rightText) are handled in
        // onClick.
        backButton.setVisibility(View.GONE);

        leftText.setText("取消");
        leftText.setOnClickListener(this);
        rightText.setText("提交");
        rightText.setOnClickListener(this);

        titleText.setText("添加答案");
        // Arguments are optional. Without them questionId and answerId stay null, and submit takes
        // the add-answer path.
        if (getArguments() != null) {
            questionId = getArguments().getString("qid");
            answerId = getArguments().getString("answer_id");
            answer = getArguments().getString("answer");
        }
        photoView.setText("相册");
        cancelView.setText("取消");
        /** 监听键盘的显示和隐藏 **/
        answerEdit.getViewTreeObserver().addOnGlobalLayoutListener(new AnswerEditLayoutListener(this));

        //注册文本监听包含Emojj表情
        textWatcher = new AnswerTextWatcher(this,answerEdit,context);
        answerEdit.addTextChangedListener(textWatcher);

    }

    @Override
    public final void onPickPhoto() {
        KW_ChoiceImageGridFragment imageGridFragment = new KW_ChoiceImageGridFragment();
        Bundle b = new Bundle();
        // The "from" value tells the image grid which screen the pick is for.
        b.putString("from", "add_answer");
        imageGridFragment.setArguments(b);
        mainActivity.navigateTo(imageGridFragment, 1);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // Clicks are ignored when they come too fast after the previous one. Any exception in
            // the handler is printed and swallowed by the catch at the end.
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            if (v == addPicView) {

                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                if (isShown) {
                    hidePanel();
                } else {
                    showPanel();
                }
            } else if (v == rightText) {
                //提交正则匹配去除答案中的图片标签后判断答案是否为空
                if (!TextUtils.isEmpty(answerEdit.getText().toString().trim())) {
                    // Matches an img tag plus any closing tags after it. For example, "<img
                    // src=x></img>" matches whole, because "[^>]+" takes "<" and "/(img)+>" takes
                    // "/img>".
                    Pattern p = Pattern.compile("<(img)[^>]+>([^>]+/(img)+>)*");
                    Matcher matcher = p.matcher(answerEdit.getText().toString().trim());
                    StringBuilder builder = new StringBuilder();
                    while (matcher.find()) {
                        builder.append(matcher.group());
                    }

                    // If the img markup covers the whole trimmed text, with any white space between
                    // the tags left out, the answer is rejected as images only. For example,
                    // "<img src=x>" is 11 characters and all 11 match.
                    if (answerEdit.getText().toString().trim().replaceAll(">\\s+<", "><").length() <= builder.toString().length()) {
                        ToastUtils.showToast(context, "答案不能仅为图片！");
                        return;
                    }
                } else {
                    // Reached only when the trimmed text is empty, so this shows the toast and
                    // returns.
                    if (TextUtils.isEmpty(answerEdit.getText().toString().trim())) {
                        ToastUtils.showToast(context, "内容不能为空哦");
                        return;
                    }
                }
                showLoadingDialog();
                loadingText.setText("正在提交回答...");
                // A non-empty answerId sends an update of that answer to updateAnswerUrl.
                // Otherwise a new answer for questionId goes to addAnswerUrl.
                if (!TextUtils.isEmpty(answerId)) {
                    RequestParams params = new RequestHeaders(context).getParams();
                    // Without a saved user_id, KuaiwenConfig.guestUserId is sent.
                    params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
                    params.addBodyParameter("answer_id", answerId);
                    // The text is sent untrimmed, though the checks above used the trimmed copy.
                    params.addBodyParameter("answer", answerEdit.getText().toString());
                    // With zero retries, a slow submit is not posted twice. The 60000 ms timeout
                    // gives it a full minute to complete.
                    httpUtils.configRequestRetryCount(0);
                    httpUtils.configTimeout(60000);
                    httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.updateAnswerUrl, params, new AnswerRequestCallback(this));
                } else {
                    RequestParams params = new RequestHeaders(context).getParams();
                    params.addBodyParameter("question_id", questionId);
                    params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
                    params.addBodyParameter("answer", answerEdit.getText().toString());
                    httpUtils.configRequestRetryCount(0);
                    httpUtils.configTimeout(60000);
                    httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.addAnswerUrl, params, new AddAnswerCallback(this));

                }


            } else if (v == leftText) {
                // Cancel clears the shared image state, so images picked for this answer do not
                // carry over to the next editor.
                clearImageCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end and page-start reports to the stats SDK under "添加答案" are paired through onPause
        // and onResume.
        StatSDKService.onPageEnd(getActivity(), "添加答案", "YOUR_BAIDU_STAT_APP_KEY");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatSDKService.onPageStart(getActivity(), "添加答案", "YOUR_BAIDU_STAT_APP_KEY");
    }
}
