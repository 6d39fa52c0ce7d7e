/*
 * Retry handler for the KW_BaseActivity failure panel. With a network, it shows loading and runs
 * initData again; otherwise it only shows a toast.
 */
package com.brivolio.android.kuaiwensdk.base;

import android.view.View;

import com.brivolio.android.kuaiwensdk.utils.NetworkUtils;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class RetryClickListener implements View.OnClickListener {
  final KW_BaseActivity activity;

  RetryClickListener(KW_BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Type 0 means no network, the same test the activity uses in onCreate.
    if (NetworkUtils.getNetworkType(activity.context) != 0) {
      activity.netLoadingLayout.setVisibility(View.VISIBLE);
      activity.netFailLayout.setVisibility(View.GONE);
      activity.initData();
    } else {
      ToastUtils.showToast(activity.context, "网络连接失败");
    }
    
  }
}
