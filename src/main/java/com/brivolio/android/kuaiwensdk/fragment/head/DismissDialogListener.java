/*
 * Dialog button handler that only closes the dialog, leaving the add-comment screen as it is.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final KW_HeadAddCommentFragment fragment;

	DismissDialogListener(KW_HeadAddCommentFragment kw_headaddcommentfragment) {
		fragment = kw_headaddcommentfragment;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which) {
		dialoginterface.dismiss();
	}
}
