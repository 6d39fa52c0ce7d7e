/*
 * Binds each KW_Question row: the question text plus view and answer counts, and a nested
 * KW_ChildListView of its answers backed by a ChildAnswerAdapter. It also sets a footer whose
 * visibility follows the 20-item paging rule, and a tap handler that opens the question's detail.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.base.ViewHolder;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.view.KW_ChildListView;

import java.util.ArrayList;
import java.util.List;

public final class QuestionAdapter extends ListAdapterBase {
  public QuestionAdapter(Context context, List lists, int layoutId) {
    super(context, lists, layoutId);
    this.adapterContext = context;
    this.questions = lists;
  }

  private Context adapterContext;
  /**
   * Holds the list given to the constructor; its size drives the footer rule below.
   */
  private List<KW_Question> questions = new ArrayList<KW_Question>();

  @Override
  public final void bindView(ViewHolder vh, Object item, int position) {
    KW_Question question = (KW_Question) item;

    vh.setText(ResourceUtils.getViewId(adapterContext, "kw_my_question"),
            question.question + "")
            .setText(ResourceUtils.getViewId(adapterContext, "kw_view_count"),
                    question.view_num + "")
            .setText(ResourceUtils.getViewId(adapterContext, "kw_answer_count"),
                    question.answer_num + "");
    // Null or empty question text hides the view, and the else branch shows it again when a row is
    // reused.
    if (TextUtils.isEmpty(question.question)) {
      vh.setGone(ResourceUtils.getViewId(adapterContext, "kw_my_question"));
    } else {
      vh.setVisible(ResourceUtils.getViewId(adapterContext, "kw_my_question"));
    }

    KW_ChildListView childListView = (KW_ChildListView) vh
            .getChildView(ResourceUtils.getViewId(adapterContext,
                    "kw_child_answer_list"));
    // A new child adapter is built on every bind, so the nested list matches this question's
    // current answer_arr. A null or empty answer_arr hides the nested list.
    if (question.answer_arr != null && question.answer_arr.size() > 0) {
      ChildAnswerAdapter adapter = new ChildAnswerAdapter(adapterContext,
              question.answer_arr, ResourceUtils.getLayoutId(adapterContext,
              "kw_head_child_item"));
      adapter.notifyDataSetChanged();
      childListView.setVisibility(View.VISIBLE);
      childListView.setAdapter(adapter);
    } else {
      childListView.setVisibility(View.GONE);
    }
    // the footer is hidden only on the last item of an incomplete page of 20
    if (questions.size() % 20 == 0 || questions.size() - 1 != position) {
      // With 45 questions, only position 44 hides the footer. With 40 questions, every row shows
      // it, because the size is a multiple of 20.
      vh.getChildView(ResourceUtils.getViewId(adapterContext, "head_lv_bottom")).setVisibility(View.VISIBLE);
    } else {
      vh.getChildView(ResourceUtils.getViewId(adapterContext, "head_lv_bottom")).setVisibility(View.GONE);
    }

    // The tap target is the kw_my_question_ll container, not the whole row.
    vh.getChildView(ResourceUtils.getViewId(adapterContext, "kw_my_question_ll")).setOnClickListener(new QuestionClickListener(this, question));
  }
}
