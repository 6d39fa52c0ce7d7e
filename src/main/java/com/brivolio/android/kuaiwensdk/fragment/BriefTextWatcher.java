/*
 * Text watcher on the self-introduction field that marks the recruit form as edited by calling
 * enableExitConfirm on every change, deletions included; the before and after hooks do nothing.
 */
package com.brivolio.android.kuaiwensdk.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class BriefTextWatcher
		implements TextWatcher {
	final KW_RecruitExpertFragment fragment;

	BriefTextWatcher(KW_RecruitExpertFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
		KW_RecruitExpertFragment.enableExitConfirm(this.fragment);
	}
}
