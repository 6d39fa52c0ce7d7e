package com.brivolio.android.kuaiwensdk.adapter;

/**
 * Told the number of selected images whenever a tap in the picker grid changes it.
 */
public interface SelectionListener {
    void onSelectedCountChanged(int count);
}
