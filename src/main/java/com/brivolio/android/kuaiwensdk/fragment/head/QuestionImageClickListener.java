/*
 * Opens the tapped question image full size by pushing a KW_ImageDetailFragment whose arguments
 * carry that image's url.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivolio.android.kuaiwensdk.common.KW_ImageDetailFragment;

final class QuestionImageClickListener implements AdapterView.OnItemClickListener {

    final KW_HeadQuestionDetailFragment fragment;

    QuestionImageClickListener(KW_HeadQuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KW_ImageDetailFragment detail = new KW_ImageDetailFragment();
        Bundle args = new Bundle();
        // The grid position indexes the fragment's images list directly, so the adapter must show
        // the images in the same order.
        args.putString("url", fragment.images.get(position).url);
        detail.setArguments(args);
        fragment.mainActivity.addFragment(detail, 1);
    }
}
