/*
 * Generic list adapter that inflates every row from one layout and reuses rows through ViewHolder;
 * subclasses fill each row in bindView.
 */
package com.brivolio.android.kuaiwensdk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivolio.android.kuaiwensdk.KW_MainActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapterBase<T> extends BaseAdapter {
  public abstract void bindView(ViewHolder holder, T item, int position);

  public Context context;
  public KW_MainActivity mainActivity;

  protected LayoutInflater inflater;

  protected List<T> items = new ArrayList<>();

  protected int layoutId;

  public ListAdapterBase(Context context, List<T> items, int layoutId) {
    this.context = context;
    // The given list is kept by reference, so changes to it appear after notifyDataSetChanged.
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    this.layoutId = layoutId;
    // The context must be a KW_MainActivity, or construction throws ClassCastException.
    this.mainActivity = (KW_MainActivity) this.context;

  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public T getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids shift when items are inserted or removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;

    if (convertView == null) {
      viewHolder = new ViewHolder(this.context, parent, this.layoutId);
    } else {
      // Recycled rows carry their ViewHolder as tag, set when ViewHolder inflated them.
      viewHolder = (ViewHolder) convertView.getTag();
    }
    bindView(viewHolder, getItem(position), position);
    return viewHolder.getItemView();
  }
}
