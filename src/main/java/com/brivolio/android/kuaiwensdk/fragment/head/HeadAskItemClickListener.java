/*
 * Opens or closes KW_HeadAskFragment's picture panel when the grid's add slot is tapped, hiding
 * the keyboard first.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.brivolio.android.kuaiwensdk.utils.BitmapLoader;

final class HeadAskItemClickListener implements AdapterView.OnItemClickListener {

    final KW_HeadAskFragment fragment;

    HeadAskItemClickListener(KW_HeadAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add slot is the position just past the loaded bitmaps and exists only while fewer
        // than 3 are loaded. With 2 bitmaps only position 2 reacts, and with 3 none does. With
        // none loaded, any position reacts.
        if (BitmapLoader.bitmaps.size() == 0 || (position == BitmapLoader.bitmaps.size() && BitmapLoader.bitmaps.size() < 3)) {
            fragment.inputMethodManager.hideSoftInputFromWindow(parent.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            if (fragment.isShown) {
                fragment.hidePanel();
            } else
                fragment.showPanel();
        }
    }
}
