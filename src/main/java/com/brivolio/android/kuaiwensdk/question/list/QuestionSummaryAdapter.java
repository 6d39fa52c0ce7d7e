/*
 * Turns a list of KW_Question items into row text. bindView casts each item, finds the three text
 * view ids by resource name through ResourceUtils, and sets them in one ViewHolder chain.
 */
package com.brivolio.android.kuaiwensdk.question.list;

import android.content.Context;

import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.base.ViewHolder;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.util.List;

/**
 * 我的提问、我的关注列表: 问题、回答数和关注数. 点击由列表的 OnItemClickListener 处理.
 */
public final class QuestionSummaryAdapter extends ListAdapterBase {

  public QuestionSummaryAdapter(Context context, List lists, int layoutId) {
    super(context, lists, layoutId);
  }

  @Override
  public final void bindView(ViewHolder vh, Object item, int position) {
    // Every element of lists must be a KW_Question; an item of any other type throws
    // ClassCastException here.
    KW_Question question = (KW_Question) item;
    // Appending "" turns a null question into the text "null" instead of passing null on. Both
    // counts go through CommonUtils.formatCount.
    vh.setText(ResourceUtils.getViewId(context, "my_question"), question.question + "")
            .setText(ResourceUtils.getViewId(context, "my_answer_number"), CommonUtils.formatCount(question.answer_num))
            .setText(ResourceUtils.getViewId(context, "my_attention_number"), CommonUtils.formatCount(question.attention_num));
  }
}
