/*
 * Forwards a click to KW_MessageMain.goBack; KW_MessageMain attaches it to its back button in
 * initView.
 */
package com.brivolio.android.kuaiwensdk.fragment.message;

import android.view.View;

/**
 * 返回监听
 */
final class BackClickListener implements View.OnClickListener {

	final KW_MessageMain mainFragment;

	BackClickListener(KW_MessageMain fragment) {
		this.mainFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		mainFragment.goBack();
	}
}
