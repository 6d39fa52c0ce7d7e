/*
 * Text watcher on the email field that calls enableExitConfirm whenever its text changes, so even
 * clearing the field marks the form as edited; the other two hooks are empty.
 */
package com.brivolio.android.kuaiwensdk.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class EmailTextWatcher
		implements TextWatcher {
	final KW_RecruitExpertFragment fragment;

	EmailTextWatcher(KW_RecruitExpertFragment fragment) {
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
