/*
 * Handler that shows a selection-limit toast on the grid fragment's activity. A what of 0 gives
 * the three-image message, a what of 1 falls out of the switch and gives the one-image message,
 * and any other code shows nothing.
 */
package com.brivolio.android.kuaiwensdk.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MaxSelectHandler extends Handler {
	final KW_ChoiceImageGridFragment fragment;

	MaxSelectHandler(KW_ChoiceImageGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 0:
			Toast.makeText(this.fragment.getActivity(), "最多选择3张图片", 400).show();
			return;
		case 1:
		}
		Toast.makeText(this.fragment.getActivity(), "最多选择1张图片", 400).show();
	}
}
