/*
 * Tapping a folder toggles its selected flag, refreshes the folder list, and opens a
 * KW_ChoiceImageGridFragment in the content container with that folder's images. The from mode and
 * question id pass through unchanged, so the grid's listeners can branch on from.
 */
package com.brivolio.android.kuaiwensdk.common;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.io.Serializable;

final class FolderItemClickListener
		implements android.widget.AdapterView.OnItemClickListener {
	final KW_ChoicPicFolderFragment fragment;

	FolderItemClickListener(KW_ChoicPicFolderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		if (this.fragment.folders.get(position).isSelected())
			this.fragment.folders.get(position).setSelected(false);
		else
			this.fragment.folders.get(position).setSelected(true);
		this.fragment.adapter.notifyDataSetChanged();
		FragmentTransaction transaction = this.fragment
				.getActivity().getSupportFragmentManager()
				.beginTransaction();
		KW_ChoiceImageGridFragment gridFragment = new KW_ChoiceImageGridFragment();
		Bundle args = new Bundle();
		args.putString("from", this.fragment.from);
		args.putString("qid", this.fragment.questionId);
		// The cast requires the folder's image list to be Serializable before it can go into the
		// Bundle.
		args.putSerializable("imagelist",
				(Serializable) this.fragment.folders.get(position).imageList);
		gridFragment.setArguments(args);
		int contentId = ResourceUtils.getViewId(this.fragment.context,
				"kw_fm_content");
		// Using add rather than replace leaves the folder fragment in the container beneath the
		// grid.
		transaction.add(contentId, gridFragment);
		// Allows state loss so a tap that lands after the activity saved its state still opens the
		// grid. Back on the grid goes back to the folder list.
		this.fragment.mainActivity.commitEntry(transaction, null, gridFragment);
	}
}
