package com.brivolio.android.kuaiwensdk.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any change to the email field, including removal, sets showExitConfirm on the fragment. This
 * watcher never turns it off.
 */
final class EmailTextWatcher
		implements TextWatcher {
	final KW_RecruitExpertFragment fragment;

	EmailTextWatcher(KW_RecruitExpertFragment paramKW_RecruitExpertFragment) {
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
