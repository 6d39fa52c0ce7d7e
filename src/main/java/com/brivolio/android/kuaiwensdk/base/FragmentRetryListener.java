/*
 * Retry handler for a fragment's load-failure panel. It shows the loading panel, hides the failure
 * panel and runs initView again.
 */
package com.brivolio.android.kuaiwensdk.base;

import android.view.View;

final class FragmentRetryListener implements View.OnClickListener {
  final KW_BaseFragment fragment;

  FragmentRetryListener(KW_BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.netLoadingLayout.setVisibility(View.VISIBLE);
    fragment.netFailLayout.setVisibility(View.GONE);
    fragment.initView();
  }
}
