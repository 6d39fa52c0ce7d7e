/*
 * Tapping a grid cell flips the isSelected flag of the image at that position.
 */
package com.brivolio.android.kuaiwensdk.common;

import android.view.View;
import android.widget.AdapterView;

final class ImageItemClickListener
		implements android.widget.AdapterView.OnItemClickListener {
	final KW_ChoiceImageGridFragment fragment;

	ImageItemClickListener(KW_ChoiceImageGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		if (this.fragment.images.get(position).isSelected)
			this.fragment.images.get(position).isSelected = false;
		else
			this.fragment.images.get(position).isSelected = true;
		// Redraws the grid so the flipped selection shows at once instead of at the next redraw.
		this.fragment.adapter.notifyDataSetChanged();
	}
}
