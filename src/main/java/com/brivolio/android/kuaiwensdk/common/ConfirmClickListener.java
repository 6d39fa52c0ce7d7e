/*
 * Confirm handler for the image grid, whose branch depends on the fragment's from mode and the
 * cancel button label. Outside "add_answer" mode, picked paths join the shared BitmapLoader.paths,
 * the grid closes and a visible ask fragment submits. In "add_answer" mode, the "完成" label that
 * SelectionCountUpdater sets once a count above zero arrives sends one path to a visible
 * add-answer fragment. Any other label resets BitmapLoader's shared lists and count and clears
 * temp images.
 */
package com.brivolio.android.kuaiwensdk.common;

import android.view.View;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadAddAnswerFragment;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadAskFragment;
import com.brivolio.android.kuaiwensdk.utils.BitmapLoader;
import com.brivolio.android.kuaiwensdk.utils.ImageTempFiles;

import java.util.ArrayList;
import java.util.Iterator;

final class ConfirmClickListener
		implements View.OnClickListener {
	final KW_ChoiceImageGridFragment fragment;

	ConfirmClickListener(KW_ChoiceImageGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		ArrayList pickedPaths = new ArrayList();
		if (!"add_answer".equals(this.fragment.from)) {
			Iterator iterator = this.fragment.adapter.selectedPaths
					.values().iterator();
			// Collects the adapter's selected paths. If BitmapLoader.paths already holds two and
			// three are picked, the cap below keeps only the first picked one.
			while (iterator.hasNext())
				pickedPaths.add((String) iterator.next());
			// Asking keeps at most three images
			for (int i = 0; i < pickedPaths.size(); i++) 
				if (BitmapLoader.paths.size() < 3)
					BitmapLoader.paths.add((String) pickedPaths.get(i));
				
			this.fragment.mainActivity.removeFragment(this.fragment);
			this.fragment.goBack();
			KW_HeadAskFragment askFragment = (KW_HeadAskFragment) this.fragment.fragmentManager.findFragmentByTag("ask");
			if (askFragment != null
					&& askFragment.isVisible())
				askFragment.submitInBackground();
			this.fragment.mainActivity.removeFragmentByTag(KuaiwenConfig.imageFolderPath);
		} else if ("完成".equals(this.fragment.cancelButton.getText().toString())) {
			Iterator iterator = this.fragment.adapter.selectedPaths
					.values().iterator();
			while (iterator.hasNext())
				pickedPaths.add((String) iterator.next());
			this.fragment.mainActivity.removeFragment(this.fragment);
			this.fragment.goBack();
			KW_HeadAddAnswerFragment addAnswerFragment = (KW_HeadAddAnswerFragment) this.fragment.fragmentManager
					.findFragmentByTag(KuaiwenConfig.addAnswerPath);
			if (addAnswerFragment != null
					&& addAnswerFragment.isVisible()) {
				// Only the first collected path is uploaded, however many were picked.
				addAnswerFragment.uploadImage((String) pickedPaths.get(0));
			}
		} else {
			// Cancelled: drop every picked image
			BitmapLoader.paths.clear();
			BitmapLoader.bitmaps.clear();
			BitmapLoader.loadCount = 0;
			BitmapLoader.savedImagePaths.clear();
			ImageTempFiles.clearTempImages();
		}
	}
}
