/*
 * Dialog button handler that closes the dialog and then leaves the add-comment screen through
 * goBack.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.DialogInterface;

final class ConfirmExitListener implements DialogInterface.OnClickListener {
	final KW_HeadAddCommentFragment fragment;

	ConfirmExitListener(KW_HeadAddCommentFragment kw_headaddcommentfragment) {
		fragment = kw_headaddcommentfragment;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which) {
		dialoginterface.dismiss();
		fragment.goBack();
	}
}
