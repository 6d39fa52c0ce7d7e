/*
 * Grid adapter that loads each KW_ImageInfo's url into the cell's image view using the default
 * display options from DisplayOptionsFactory. No text or click handling is bound here.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.base.ViewHolder;
import com.brivolio.android.kuaiwensdk.bean.common.KW_ImageInfo;
import com.brivolio.android.kuaiwensdk.utils.DisplayOptionsFactory;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.util.List;

public final class GridImageAdapter extends ListAdapterBase {
  public GridImageAdapter(Context context, List lists, int layoutId) {
    super(context, lists, layoutId);
  }

  @Override
  public final void bindView(ViewHolder vh, Object item, int position) {
    // The list must hold only KW_ImageInfo objects, or this cast throws ClassCastException.
    KW_ImageInfo image = (KW_ImageInfo) item;
    ImageLoader.getInstance().displayImage(image.url,
            (ImageView) vh.findView(ResourceUtils.getViewId(context, "head_quesiton_gv_item_img")),
            DisplayOptionsFactory.defaultDisplayOptions(context));
  }
}
