package com.brivolio.android.kuaiwensdk.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sets showExitConfirm on any change to the name field, clearing included. Nothing in this class
 * resets the flag.
 */
final class NameTextWatcher
		implements TextWatcher {
	final KW_RecruitExpertFragment fragment;

	NameTextWatcher(KW_RecruitExpertFragment paramKW_RecruitExpertFragment) {
		this.fragment = paramKW_RecruitExpertFragment;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		KW_RecruitExpertFragment.enableExitConfirm(this.fragment);
	}
}
