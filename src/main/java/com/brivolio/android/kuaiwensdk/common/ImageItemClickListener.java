package com.brivolio.android.kuaiwensdk.common;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles an image's selection on tap and redraws the grid.
 */
final class ImageItemClickListener
		implements android.widget.AdapterView.OnItemClickListener {
	final KW_ChoiceImageGridFragment fragment;

	ImageItemClickListener(KW_ChoiceImageGridFragment paramChoiceImageGridFragment) {
		this.fragment = paramChoiceImageGridFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Only the item's flag changes here; the adapter's selectedPaths, which
		// ConfirmClickListener reads, is not touched.
		if (this.fragment.images.get(paramInt).isSelected)
			this.fragment.images.get(paramInt).isSelected = false;
		else
			this.fragment.images.get(paramInt).isSelected = true;
		this.fragment.adapter.notifyDataSetChanged();
	}
}
