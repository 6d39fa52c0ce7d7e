/*
 * Binds each KW_Answer into a list row. The nickname, formatted praise count and answer text go
 * into text views. The photo is loaded through Universal Image Loader with rounded corners and a
 * default image. Tapping the answer text opens that answer's detail through AnswerClickListener.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.base.ViewHolder;
import com.brivolio.android.kuaiwensdk.bean.head.KW_Answer;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.util.List;

public final class AnswerAdapter extends ListAdapterBase {

  public AnswerAdapter(Context context, List lists, int layoutId) {
    super(context, lists, layoutId);
    this.adapterContext = context;
  }

  private Context adapterContext;

  @Override
  public final void bindView(ViewHolder vh, Object item, int position) {
    KW_Answer answer = (KW_Answer) item;
    // Appending "" turns each value into a String, so a null field shows as the text "null".
    vh.setText(ResourceUtils.getViewId(adapterContext,
            "kw_head_question_name"), answer.nickname + "")
            .setText(ResourceUtils.getViewId(adapterContext,
                    "kw_head_question_answer_count"),
                    CommonUtils.formatCount(answer.praise_num)
                            + "")
            .setText(ResourceUtils.getViewId(adapterContext, "kw_head_question_answer"),
                    answer.answer + "")
            .setText(ResourceUtils.getViewId(adapterContext,
                    "kw_head_question_answer"), answer.answer + "");
    // A new options object is built on each bind. The default drawable is shown both while loading
    // and when the photo URL is empty. The image is cached in memory and on disk, with corners
    // rounded by 5 pixels.
    ImageLoader.getInstance().displayImage(answer.photo,
            (ImageView) vh.findView(ResourceUtils.getViewId(adapterContext, "kw_head_question_img")),
            new DisplayImageOptions.Builder().showStubImage(ResourceUtils.getDrawableId(context, "kw_default_img"))
                    .showImageForEmptyUri(ResourceUtils.getDrawableId(context, "kw_default_img"))
                    .cacheInMemory(true).cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(5)).build());

    // The listener is recreated on each bind, so a reused row always opens the answer it currently
    // shows.
    vh.findView(ResourceUtils.getViewId(adapterContext, "kw_head_question_answer")).setOnClickListener(new AnswerClickListener(this, answer));
  }
}
