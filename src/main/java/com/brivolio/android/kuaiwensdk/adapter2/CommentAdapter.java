/*
 * Binds each KW_Comment into a list row: the comment text, a rounded avatar loaded through
 * Universal Image Loader, a user name marked by comment source, and the modification time.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.base.ViewHolder;
import com.brivolio.android.kuaiwensdk.bean.head.KW_Comment;
import com.brivolio.android.kuaiwensdk.utils.DisplayOptionsFactory;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.util.List;

public final class CommentAdapter extends ListAdapterBase {

  public CommentAdapter(Context context, List lists, int layoutId) {
    super(context, lists, layoutId);
  }

  @Override
  public final void bindView(ViewHolder vh, Object item, int position) {
    KW_Comment comment = (KW_Comment) item;
    vh.setText(ResourceUtils.getViewId(context,
            "kw_comment_item_comment_tv"), comment.comment);
    ImageLoader.getInstance().displayImage(comment.photo,
            (ImageView) vh.findView(ResourceUtils.getViewId(context,
                    "kw_comment_item_iv")),
            DisplayOptionsFactory.roundedDisplayOptions(context, 5));
    // Source "0" shows the plain nickname, while "1" and "2" each add a fixed suffix naming where
    // the comment came from. Any other value, including null, skips setText, so the name view
    // keeps whatever text it already had.
    if ("0".equals(comment.source)) {
      vh.setText(ResourceUtils.getViewId(context,
              "kw_comment_item_username_tv"), comment.nickname);
    } else if ("1".equals(comment.source)) {
      vh.setText(ResourceUtils.getViewId(context,
              "kw_comment_item_username_tv"), comment.nickname + "(今日头条)");
    } else if ("2".equals(comment.source)) {
      vh.setText(ResourceUtils.getViewId(context,
              "kw_comment_item_username_tv"), comment.nickname + "(微博)");
    }
    vh.setText(ResourceUtils.getViewId(context,
            "kw_comment_item_time_tv"), comment.modify_time);
  }

}
