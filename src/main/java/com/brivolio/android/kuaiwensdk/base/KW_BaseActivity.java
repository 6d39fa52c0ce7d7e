/*
 * Base activity that wires up the shared title bar and, when asked, the loading, network-failure
 * and no-data panels, each found by resource name through ResourceUtils. onCreate calls the
 * subclass hook initViews first, then looks up the shared views and records whether a network is
 * present. It calls initData last, and any exception along this path is caught and reported with a
 * toast. The retry text reaches initData again through RetryClickListener once a network exists,
 * and showNetFail and showNoData switch the panels afterwards.
 */
package com.brivolio.android.kuaiwensdk.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolio.android.kuaiwensdk.utils.NetworkUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

public abstract class KW_BaseActivity extends FragmentActivity implements View.OnClickListener {
  public Context context;
  public RelativeLayout netLoadingLayout;
  protected ImageView backButton;
  protected TextView titleText;
  protected TextView rightText;
  public RelativeLayout titleLayout;

  public ImageView rightImage;
  public boolean hasNetLayout = false;// 是否含有网络连接失败页面
  public boolean dataLoaded = false;

  public TextView retryText;
  protected String className;
  private RelativeLayout notDataLayout;

  private ImageView loadingImage;

  public boolean titleBarVisible = false;

  protected ImageView noDataImage;
  protected TextView noDataText;
  public ImageView gameListButton;
  protected boolean networkConnected = false;

  public RelativeLayout netFailLayout;

  protected TextView leftText;

  /**
   * Switches to the failure panel. When hasNetLayout was false, both layouts are null and the
   * resulting exception is swallowed, so the call does nothing.
   */
  public final void showNetFail() {
    try {
      netFailLayout.setVisibility(View.VISIBLE);
      netLoadingLayout.setVisibility(View.GONE);
    } catch (Exception e) {
    }

  }

  /**
   * notDataLayout is only looked up when hasNetLayout is set; without it this does nothing.
   */
  public final void showNoData() {
    if (notDataLayout != null) {
      notDataLayout.setVisibility(View.VISIBLE);
    }
  }

  protected abstract void initViews();

  protected abstract void initData();

  @Override
  public void onClick(View v) {
    // Only the back button is handled here. Subclasses that override onClick must call super to
    // keep back navigation.
    if (v == backButton) {
      this.finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    className = getClass().getSimpleName();// 保存类名
    try {
      // initViews runs before any lookup, so it must set the content view and hasNetLayout; every
      // findViewById below searches that layout.
      initViews();

      if (hasNetLayout) {// 有没有网络提示
        netFailLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(context, "kw_ll_net_fail"));
        // Both panels start visible. The network check below hides the failure panel when a
        // network is present, and with no network both stay visible.
        netFailLayout.setVisibility(View.VISIBLE);
        netLoadingLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(context, "kw_ll_net_loading"));
        netLoadingLayout.setVisibility(View.VISIBLE);
        notDataLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(context, "kw_ll_not_data"));
        loadingImage = (ImageView) netLoadingLayout.findViewById(ResourceUtils.getViewId(context, "kw_iv_loading"));

        AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(ResourceUtils.getDrawableId(context, "kw_loading_list"));
        loadingImage.setBackgroundDrawable(anim);
        if (anim != null && !anim.isRunning()) {
          anim.start();
        }
        retryText = (TextView) findViewById(ResourceUtils.getViewId(context, "kw_net_retry"));
        retryText.setOnClickListener(new RetryClickListener(this));

        // Network type 0 is treated as no network, the same test that RetryClickListener and
        // networkConnected use.
        if (NetworkUtils.getNetworkType(this) == 0) {// 无网络
          netFailLayout.setVisibility(View.VISIBLE);
        } else {
          netLoadingLayout.setVisibility(View.VISIBLE);
          netFailLayout.setVisibility(View.GONE);
        }
        if (notDataLayout != null) {
          noDataImage = (ImageView) findViewById(ResourceUtils.getViewId(context, "kw_no_data_img"));
          noDataText = (TextView) findViewById(ResourceUtils.getViewId(context, "kw_no_data_text"));
        }
      }
      titleLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(context, "kw_rl_common_title"));
      backButton = (ImageView) findViewById(ResourceUtils.getViewId(context, "kw_iv_back"));

      // Title bar views are optional, and these null checks let layouts without a back button or
      // right text still build.
      if (backButton != null) {
        backButton.setOnClickListener(this);

      }
      titleText = (TextView) findViewById(ResourceUtils.getViewId(context, "kw_activity_titlebar_title"));
      leftText = (TextView) findViewById(ResourceUtils.getViewId(context, "kw_activity_titlebar_left"));
      rightText = (TextView) findViewById(ResourceUtils.getViewId(context, "kw_activity_titlebar_right_text"));
      gameListButton = (ImageView) findViewById(ResourceUtils.getViewId(context, "kw_activity_titlebar_game_list"));

      rightImage = (ImageView) findViewById(ResourceUtils.getViewId(context, "kw_iv_common_img_right"));
      if (rightText != null) {
        rightText.setOnClickListener(this);
      }

      // networkConnected is set just before initData, so subclasses can read it there.
      if (NetworkUtils.getNetworkType(this) == 0) {// 无网络
        networkConnected = false;
      } else {
        networkConnected = true;
      }
      initData();
    } catch (Exception e) {
      // Any exception from initViews, the lookups or initData lands here, so a failed setup leaves
      // a partly built screen with only this toast.
      ToastUtils.showToast(context, "连接异常,请稍后再试哦");
    }

  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

}
