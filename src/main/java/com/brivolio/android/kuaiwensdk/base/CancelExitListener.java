/*
 * Negative-button handler for the fragment exit dialog; it only closes the dialog and leaves the
 * fragment and back stack untouched.
 */
package com.brivolio.android.kuaiwensdk.base;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener {
  final KW_BaseFragment fragment;

  CancelExitListener(KW_BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
