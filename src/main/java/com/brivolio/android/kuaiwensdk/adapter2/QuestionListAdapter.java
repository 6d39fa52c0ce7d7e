/*
 * Binds each KW_Question into a list row: the question text, plus a count line joining
 * attention_num and answer_num with fixed labels. Tapping the question text opens its detail
 * through QuestionListClickListener.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.content.Context;

import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.base.ViewHolder;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.util.List;

public final class QuestionListAdapter extends ListAdapterBase {


  public QuestionListAdapter(Context context, List lists, int layoutId) {
    super(context, lists, layoutId);
    this.adapterContext = context;
  }

  private Context adapterContext;

  @Override
  public final void bindView(ViewHolder vh, Object item, int position) {
    KW_Question question = (KW_Question) item;
    // Appending "" makes each value a String, so a null question shows as "null" and the counts
    // appear as plain digits before their labels.
    vh.setText(ResourceUtils.getViewId(adapterContext,
            "kw_head_fragment_lv_question_item_question"),
            question.question + "")
            .setText(ResourceUtils.getViewId(adapterContext,
                    "kw_head_fragment_lv_question_item_answer_count"),
                    question.attention_num + "人关注,"
                            + (question.answer_num + "") + "人回答");
    // Only the question text view is clickable; the count line is not.
    vh.getChildView(ResourceUtils.getViewId(adapterContext,"kw_head_fragment_lv_question_item_question")).setOnClickListener(new QuestionListClickListener(this, question));

  }
}
