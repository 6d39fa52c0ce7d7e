/*
 * Holds one inflated list row and caches its child views by id, so repeated binds skip
 * findViewById.
 */
package com.brivolio.android.kuaiwensdk.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewHolder {
  private SparseArray<View> views = new SparseArray<>();
  private View convertView;

  public ViewHolder(Context context, ViewGroup parent, int layoutId) {
    // Inflated against parent for layout params without attaching. The tag lets the adapter
    // recover this holder from a recycled row.
    this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
    this.convertView.setTag(this);
  }

  public View getItemView() {
    return this.convertView;
  }

  public <T extends View> T findView(int id) {
    View v = this.views.get(id);
    // A lookup that finds nothing stores null, so that id is searched again on each call.
    if (v == null) {
      v = this.convertView.findViewById(id);
      this.views.put(id, v);
    }
    return (T) v;
  }

  public ViewHolder setText(int viewId, String text) {
    ((TextView) findView(viewId)).setText(text);
    return this;
  }

  public ViewHolder setGone(int viewId) {
    findView(viewId).setVisibility(View.GONE);
    return this;
  }

  public ViewHolder setVisible(int viewId) {
    findView(viewId).setVisibility(View.VISIBLE);
    return this;
  }

  public View getChildView(int viewId) {
    return findView(viewId);
  }
}
