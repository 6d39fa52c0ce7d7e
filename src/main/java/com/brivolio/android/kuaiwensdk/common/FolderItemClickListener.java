package com.brivolio.android.kuaiwensdk.common;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.io.Serializable;

/**
 * Opens the image grid for the tapped folder. It passes on "from", the question id and that
 * folder's image list as fragment arguments.
 */
final class FolderItemClickListener
		implements android.widget.AdapterView.OnItemClickListener {
	final KW_ChoicPicFolderFragment fragment;

	FolderItemClickListener(KW_ChoicPicFolderFragment paramChoicPicFolderFragment) {
		this.fragment = paramChoicPicFolderFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Flips the folder's selected flag and redraws the list so the highlight follows the tap.
		if (this.fragment.folders.get(paramInt).isSelected())
			this.fragment.folders.get(paramInt).setSelected(false);
		else
			this.fragment.folders.get(paramInt).setSelected(true);
		this.fragment.adapter.notifyDataSetChanged();
		FragmentTransaction localFragmentTransaction = this.fragment
				.getActivity().getSupportFragmentManager()
				.beginTransaction();
		KW_ChoiceImageGridFragment localKW_ChoiceImageGridFragment = new KW_ChoiceImageGridFragment();
		Bundle localBundle = new Bundle();
		localBundle.putString("from", this.fragment.from);
		localBundle.putString("qid", this.fragment.questionId);
		localBundle.putSerializable("imagelist",
				(Serializable) this.fragment.folders.get(paramInt).imageList);
		localKW_ChoiceImageGridFragment.setArguments(localBundle);
		int i = ResourceUtils.getViewId(this.fragment.context,
				"kw_fm_content");
		// Added rather than replaced, so the folder list stays underneath the grid.
		localFragmentTransaction.add(i, localKW_ChoiceImageGridFragment);
		// Allows state loss so a tap that lands after the activity saved its state still opens the
		// grid. Back on the grid goes back to the folder list.
		this.fragment.mainActivity.commitEntry(localFragmentTransaction, null, localKW_ChoiceImageGridFragment);
	}
}
