/*
 * Binds the nested answer rows under a question. Each row shows the formatted praise count and
 * answer text and opens the answer's detail on tap. The text view is collapsed when the answer is
 * empty, and the separator line is hidden under the final row.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.base.ViewHolder;
import com.brivolio.android.kuaiwensdk.bean.head.KW_Answer;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChildAnswerAdapter extends ListAdapterBase {
  public ChildAnswerAdapter(Context context, List lists, int layoutId) {
    super(context, lists, layoutId);
    this.adapterContext = context;
    this.answers = lists;
  }

  private Context adapterContext;
  /**
   * Holds the list passed to the constructor; its size decides which row is the last one.
   */
  private List<KW_Answer> answers = new ArrayList<KW_Answer>();

  @Override
  public final void bindView(ViewHolder vh, Object item, int position) {
    KW_Answer answer = (KW_Answer) item;
    vh.setText(ResourceUtils.getViewId(adapterContext,
            "kw_head_question_answer_count"),
            CommonUtils.formatCount(answer.praise_num) + "")
            .setText(ResourceUtils.getViewId(adapterContext,
                    "kw_head_question_answer"), answer.answer + "");
    // TextUtils.isEmpty treats both null and "" as empty, so a missing answer collapses the text
    // view instead of showing "null".
    if (TextUtils.isEmpty(answer.answer)) {
      vh.setGone(ResourceUtils.getViewId(adapterContext, "kw_head_question_answer"));
    } else {
      vh.setVisible(ResourceUtils.getViewId(adapterContext, "kw_head_question_answer"));
    }

    vh.getChildView(ResourceUtils.getViewId(adapterContext, "kw_head_question_answer")).setOnClickListener(new ChildAnswerClickListener(this, answer));
    // With three answers, positions 0 and 1 keep their separator line and position 2 loses it. The
    // else branch restores the line when a view is reused for a row that is not last.
    if (position == answers.size() - 1) {
      vh.getChildView(ResourceUtils.getViewId(adapterContext, "kw_head_question_answer_line")).setVisibility(View.GONE);
    } else {
      vh.getChildView(ResourceUtils.getViewId(adapterContext, "kw_head_question_answer_line")).setVisibility(View.VISIBLE);
    }
  }

}
