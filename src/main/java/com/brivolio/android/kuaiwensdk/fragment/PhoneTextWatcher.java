package com.brivolio.android.kuaiwensdk.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sets showExitConfirm whenever the phone field changes, even when text is deleted. The flag is
 * never cleared from here.
 */
final class PhoneTextWatcher
		implements TextWatcher {
	final KW_RecruitExpertFragment fragment;

	PhoneTextWatcher(KW_RecruitExpertFragment paramKW_RecruitExpertFragment) {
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
