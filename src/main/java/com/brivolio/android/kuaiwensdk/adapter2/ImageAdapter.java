/*
 * RecyclerView adapter for a row of images. Each item inflates kw_head_img_item and loads its
 * image URL and content text into an ImageViewHolder. It also attaches an ImageClickListener that
 * routes the tap by item type. The images list is public because the listener reads it at click
 * time.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.bean.common.KW_ImageInfo;
import com.brivolio.android.kuaiwensdk.utils.DisplayOptionsFactory;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.util.ArrayList;

public final class ImageAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * ImageClickListener looks entries up here by their bound position when clicked, so this list
     * and the bound positions must stay in step.
     */
    public ArrayList<KW_ImageInfo> images = new ArrayList<KW_ImageInfo>();
    KW_MainActivity activity;

    public ImageAdapter(Context context, ArrayList<KW_ImageInfo> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
        // The context must be a KW_MainActivity, or this cast throws ClassCastException; click
        // listeners use it to show fragments.
        activity = (KW_MainActivity) context;
    }

    @Override
    public final int getItemCount() {
        return images.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        ImageLoader.getInstance().displayImage(images.get(position).images, viewHolder.imageView,
                DisplayOptionsFactory.defaultDisplayOptions(context));
        viewHolder.contentText.setText(images.get(position).content + "");

        viewHolder.imageView.setOnClickListener(new ImageClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View layout = inflater.inflate(ResourceUtils.getLayoutId(context,
                "kw_head_img_item"), parent, false);
        return new ImageViewHolder(layout, context);
    }

}
