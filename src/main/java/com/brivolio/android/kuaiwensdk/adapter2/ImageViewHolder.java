/*
 * Caches the image and text views of one kw_head_img_item row, so onBindViewHolder does not look
 * them up again.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageViewHolder(View itemLayoutView, Context context) {
        super(itemLayoutView);
        // The context is needed only to resolve view ids by name through ResourceUtils.
        imageView = (ImageView) itemLayoutView.findViewById(ResourceUtils
                .getViewId(context, "kw_item_img"));
        contentText = (TextView) itemLayoutView.findViewById(ResourceUtils
                .getViewId(context, "kw_item_text"));
    }

    ImageView imageView;

    TextView contentText;

}
