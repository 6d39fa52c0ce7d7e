/*
 * Relabels and recolors the grid's cancel button whenever the adapter reports a new selection
 * count. Any count above zero turns it green with "完成", which ConfirmClickListener matches in
 * "add_answer" mode. Other modes append the count, so 2 gives "完成(2)". Zero or a negative count
 * restores "取消" on the gray drawable.
 */
package com.brivolio.android.kuaiwensdk.common;

import com.brivolio.android.kuaiwensdk.adapter.SelectionListener;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

final class SelectionCountUpdater
		implements SelectionListener {
	final KW_ChoiceImageGridFragment fragment;

	SelectionCountUpdater(
			KW_ChoiceImageGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSelectedCountChanged(int selectedCount) {
		if ("add_answer".equals(this.fragment.from)) {
			if (selectedCount > 0) {
				this.fragment.cancelButton.setText("完成");
				this.fragment.cancelButton.setBackgroundColor(this.fragment.mainActivity
						.getResources()
						.getColor(ResourceUtils.getColorId(this.fragment.context,
								"quick_green")));
			} else {
				this.fragment.cancelButton.setText("取消");
				this.fragment.cancelButton.setBackgroundResource(ResourceUtils
						.getDrawableId(this.fragment.context, "kw_common_bg_gray"));
			}
		} else if (selectedCount > 0) {
			this.fragment.cancelButton.setText("完成(" + selectedCount + ")");
			this.fragment.cancelButton.setBackgroundColor(this.fragment.mainActivity
					.getResources()
					.getColor(ResourceUtils.getColorId(this.fragment.context,
							"quick_green")));
		} else {
			this.fragment.cancelButton.setText("取消");
			this.fragment.cancelButton.setBackgroundResource(ResourceUtils
					.getDrawableId(this.fragment.context, "kw_common_bg_gray"));
		}
	}
}
