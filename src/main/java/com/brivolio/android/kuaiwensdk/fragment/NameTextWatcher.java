/*
 * Watches the name field and calls enableExitConfirm on each change, so any edit, including a
 * deletion, marks the form as edited; the other hooks are empty.
 */
package com.brivolio.android.kuaiwensdk.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher
		implements TextWatcher {
	final KW_RecruitExpertFragment fragment;

	NameTextWatcher(KW_RecruitExpertFragment fragment) {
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
