package com.brivolio.android.kuaiwensdk.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Edits to the brief field, additions or deletions, set showExitConfirm. The flag stays set, since
 * nothing here clears it.
 */
final class BriefTextWatcher
		implements TextWatcher {
	final KW_RecruitExpertFragment fragment;

	BriefTextWatcher(KW_RecruitExpertFragment paramKW_RecruitExpertFragment) {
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
