/*
 * Feeds the ask screen's photo grid from the shared BitmapLoader.bitmaps list rather than from
 * data of its own, so the grid changes only after that list changes and the adapter is notified.
 * Cells before index bitmaps.size() show a photo with a delete control wired to
 * PhotoDeleteListener, which is given its position. The cell at that index is the add picture.
 * Views are reused through the PhotoHolder kept in each view's tag.
 */
package com.brivolio.android.kuaiwensdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivolio.android.kuaiwensdk.utils.BitmapLoader;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.loopj.android.image.SmartImageView;

/**
 * The ask screen's picked photos from BitmapLoader.bitmaps, then one "add" cell while fewer than
 * 3 are picked. Each photo has a delete control; the adapter's handler gets message 1 after it.
 */
public class HeadAskGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    public Handler handler;

    public HeadAskGridAdapter(Context context, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // 0 photos: 1 cell, 2 photos: 3 cells, 3 photos: 3 cells
        if (BitmapLoader.bitmaps.size() < 3) {
            return BitmapLoader.bitmaps.size() + 1;
        }
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // There are no item objects; the cells read BitmapLoader.bitmaps directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_head_ask_gridview_item"), parent, false);
            // The holder is built with this adapter and stored in the view's tag, so a recycled
            // cell skips the findViewById lookups.
            holder = new PhotoHolder(this);
            holder.smartImage = (SmartImageView) convertView.findViewById(ResourceUtils.getViewId(context, "kw_head_ask_gridview_item_img"));
            holder.deleteButton = (ImageView) convertView.findViewById(ResourceUtils.getViewId(context, "kw_head_ask_choice_gridview_item_dot"));
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }
        // The add cell comes right after the last photo; with 3 photos getCount is 3, position
        // never reaches 3, and no add cell shows.
        if (position == BitmapLoader.bitmaps.size()) {
            holder.smartImage.setImageResource(ResourceUtils.getDrawableId(context, "kw_quick_ask_add_img"));
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.smartImage.setImageBitmap(BitmapLoader.bitmaps.get(position));
            holder.deleteButton.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so a recycled view deletes the photo at its
            // current position, not the one it first showed.
            holder.deleteButton.setOnClickListener(new PhotoDeleteListener(this, position));
        }
        return convertView;
    }
}
