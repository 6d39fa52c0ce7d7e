/*
 * Watches the phone field and sets the fragment's exit-confirm flag through enableExitConfirm on
 * every text change, deletions included; beforeTextChanged and afterTextChanged are left empty.
 */
package com.brivolio.android.kuaiwensdk.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher
		implements TextWatcher {
	final KW_RecruitExpertFragment fragment;

	PhoneTextWatcher(KW_RecruitExpertFragment fragment) {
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
