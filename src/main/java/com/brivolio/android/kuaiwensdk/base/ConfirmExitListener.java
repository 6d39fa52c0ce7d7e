/*
 * Positive-button handler for the fragment exit dialog. It closes the dialog, then pops the
 * fragment back stack through goBack.
 */
package com.brivolio.android.kuaiwensdk.base;

import android.content.DialogInterface;

final class ConfirmExitListener implements DialogInterface.OnClickListener {
  final KW_BaseFragment fragment;

  ConfirmExitListener(KW_BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    fragment.goBack();
  }
}
