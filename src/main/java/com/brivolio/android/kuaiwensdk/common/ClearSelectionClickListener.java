/*
 * Click handler for the image grid that clears the isSelected flag on every image in the
 * fragment's list, then removes the grid fragment through the main activity.
 */
package com.brivolio.android.kuaiwensdk.common;

import android.view.View;

final class ClearSelectionClickListener
		implements View.OnClickListener {
	final KW_ChoiceImageGridFragment fragment;

	ClearSelectionClickListener(
			KW_ChoiceImageGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		for (int i = 0; i < this.fragment.images.size(); i++) {
			if (this.fragment.images.get(i).isSelected)
				this.fragment.images.get(i).isSelected = false;
		}
		this.fragment.mainActivity.removeFragment(this.fragment);
	}
}
