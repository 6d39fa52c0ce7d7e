/*
 * Binds one question per row for the my-answers and my-collection lists. Each row shows the
 * question text and, when answers exist, the first answer with its praise count; the type given to
 * the constructor decides whether that answer's author name appears.
 */
package com.brivolio.android.kuaiwensdk.question.list;

import android.content.Context;

import com.brivolio.android.kuaiwensdk.adapter2.QuestionClickListener;
import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.base.ViewHolder;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.bean.head.KW_Answer;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.util.List;

/**
 * 我的回答 (type "1") 和我的收藏 (type "0"): 问题及其第一条回答与赞数; 收藏还显示回答者.
 * 点击一行打开问题详情.
 */
public final class MyQuestionAdapter extends ListAdapterBase {

  private String type;

  public MyQuestionAdapter(Context context, List lists, int layoutId, String type) {
    super(context, lists, layoutId);
    this.type = type;
  }

  @Override
  public final void bindView(ViewHolder vh, Object item, int position) {
    KW_Question question = (KW_Question) item;
    // Appending "" turns a null question into the text "null" instead of failing.
    vh.setText(ResourceUtils.getViewId(context, "my_question"), question.question + "");
    // answer_arr 为空时只显示问题
    if (question.answer_arr != null && question.answer_arr.size() > 0) {
      // Only the first answer is shown, however many the list holds.
      KW_Answer answer = question.answer_arr.get(0);
      vh.setVisible(ResourceUtils.getViewId(context, "ll_answer"))
              .setText(ResourceUtils.getViewId(context, "my_answer"), answer.answer + "")
              .setText(ResourceUtils.getViewId(context, "praise_num_tv"), answer.praise_num + "");
      // Only "0" shows the name; any other type, null included, hides it, and calling equals on
      // the literal needs no null check.
      if ("0".equals(type)) {
        vh.setVisible(ResourceUtils.getViewId(context, "kw_name"))
                .setText(ResourceUtils.getViewId(context, "kw_name"), answer.nickname + "");
      } else {
        vh.setGone(ResourceUtils.getViewId(context, "kw_name"));
      }
    } else {
      // Both branches set the answer block's visibility, so a row never keeps the state an earlier
      // item left on a reused view.
      vh.setGone(ResourceUtils.getViewId(context, "ll_answer"));
    }
    // A new QuestionClickListener is attached on each bind, so a reused row view opens the
    // question it now shows.
    vh.getItemView().setOnClickListener(new QuestionClickListener(this, question));
  }
}
