/*
 * Base fragment for screens hosted in KW_MainActivity. It provides a shared title bar, loading,
 * failure and no-data panels, a blocking loading dialog, toasts, and back navigation with an
 * optional exit confirmation. Setup happens in lifecycle order: onCreate stores the context and
 * host activity, and onCreateView inflates through createContentView, then looks up the title and
 * panels. onActivityCreated records the network state and calls initView. Retry calls initView
 * again through FragmentRetryListener, and the back or left title view reaches goBack either
 * directly or through the exit dialog.
 */
package com.brivolio.android.kuaiwensdk.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.utils.HttpUtilsHolder;
import com.brivolio.android.kuaiwensdk.utils.NetworkUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;
import com.brivolio.android.kuaiwensdk.view.CommonDialogBuilder;
import com.brivolio.android.kuaiwensdk.view.LoadingDialog;

public abstract class KW_BaseFragment extends Fragment implements View.OnClickListener {
  public Context context;

  public RelativeLayout netLoadingLayout;
  protected ImageView backButton;
  protected TextView titleText;
  public TextView rightText;
  public RelativeLayout titleLayout;
  /**
   * When true, back and left-title clicks ask for confirmation before leaving.
   */
  public boolean showExitConfirm;
  private ImageView loadingImage;
  public KW_MainActivity mainActivity;
  public FragmentManager fragmentManager;

  public RelativeLayout notDataLayout;
  public ImageView rightImage;
  public boolean hasNetLayout = false;// 是否含有网络连接失败页面

  public TextView retryText;
  private String className;
  private LoadingDialog loadingDialog;
  public TextView loadingText;

  public boolean pendingLoad = false;
  protected ImageView noDataImage;
  protected TextView noDataText;
  public ImageView gameListButton;

  public boolean networkConnected = false;
  public HttpUtils httpUtils;
  public RelativeLayout netFailLayout;
  protected TextView leftText;

  public final void showToast(String text) {
    ToastUtils.showToast(context, text);
  }

  /**
   * Pops the top entry of the activity's fragment back stack, then hides the soft keyboard from
   * whichever view holds focus. Does nothing when the fragment is detached.
   */
  public final void goBack() {
    if (getActivity() != null) {
      getActivity().getSupportFragmentManager().popBackStack();
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏软键盘
      View focusView = mainActivity.getCurrentFocus();
      if (focusView != null) {
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  public final void showFailToast(String text) {
    // Like showToast, but uses the fail drawable, looked up by name, as the toast icon.
    ToastUtils.showCustomToast(context, text, ResourceUtils.getDrawableId(context, "kw_common_fail"));
  }

  protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

  protected abstract void initView();

  /**
   * Builds a fresh dialog on each call. Its buttons either pop back through ConfirmExitListener or
   * just close.
   */
  public void showExitDialog() {
    CommonDialogBuilder builder = new CommonDialogBuilder(context);
    builder.setMessage("确定要退出吗?");
    builder.setTitle("友情提示");
    builder.setPositiveButton("确定", new ConfirmExitListener(this));
    builder.setNegativeButton("取消", new CancelExitListener(this));
    builder.create().show();
  }

  /**
   * Hides both panels once content is ready. The try absorbs null layouts when hasNetLayout is
   * false.
   */
  public final void hideLoading() {
    try {
      netFailLayout.setVisibility(View.GONE);
      netLoadingLayout.setVisibility(View.GONE);
    } catch (Exception e) {
    }

  }

  /**
   * Shows the retry panel in place of the loading one, with the same tolerance of missing layouts.
   */
  public final void showLoadFailed() {
    try {
      netFailLayout.setVisibility(View.VISIBLE);
      netLoadingLayout.setVisibility(View.GONE);
    } catch (Exception e) {
    }

  }

  /**
   * notDataLayout comes from initTitle, so this pair works whether or not hasNetLayout is set, as
   * long as the layout contains the panel.
   */
  public final void showNotData() {
    if (notDataLayout != null) {
      notDataLayout.setVisibility(View.VISIBLE);
    }
  }

  public final void hideNotData() {
    if (notDataLayout != null) {
      notDataLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Builds a new non-cancelable dialog on each call, first dismissing the one before it, so
   * dismissLoadingDialog always reaches the dialog that is showing.
   */
  public final void showLoadingDialog() {
    dismissLoadingDialog();
    loadingDialog = new LoadingDialog(context, ResourceUtils.getLayoutId(context, "kw_common_base_dialog"), ResourceUtils.getStyleId(context, "DialogTheme"));
    loadingText = (TextView) loadingDialog.findViewById(ResourceUtils.getViewId(context, "loading_text"));
    loadingDialog.setCancelable(false);
    loadingDialog.show();
  }

  /**
   * Looks up the title bar views and the no-data panel in the inflated view. Any view the layout
   * lacks stays null, and only the back button and right text get click listeners.
   */
  public void initTitle(View contentView) {
    titleLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getViewId(context, "kw_rl_common_title"));
    backButton = (ImageView) contentView.findViewById(ResourceUtils.getViewId(context, "kw_iv_back"));
    if (backButton != null) {
      backButton.setOnClickListener(this);
    }
    titleText = (TextView) contentView.findViewById(ResourceUtils.getViewId(context, "kw_activity_titlebar_title"));
    leftText = (TextView) contentView.findViewById(ResourceUtils.getViewId(context, "kw_activity_titlebar_left"));
    rightText = (TextView) contentView.findViewById(ResourceUtils.getViewId(context, "kw_activity_titlebar_right_text"));
    gameListButton = (ImageView) contentView.findViewById(ResourceUtils.getViewId(context, "kw_activity_titlebar_game_list"));
    notDataLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getViewId(context, "kw_ll_not_data"));
    rightImage = (ImageView) contentView.findViewById(ResourceUtils.getViewId(context, "kw_iv_common_img_right"));
    if (rightText != null) {
      rightText.setOnClickListener(this);
    }
  }

  /**
   * Does nothing before the first showLoadingDialog. Afterwards the field still holds the last
   * dialog, which is dismissed again on repeat calls.
   */
  public final void dismissLoadingDialog() {
    if (loadingDialog!=null) {
      loadingDialog.dismiss();
    }
    
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    try {
      // The network check and initView run before super, after onCreateView has filled in the
      // views. Exceptions become a toast.
      if (NetworkUtils.getNetworkType(getActivity()) == 0) {// 无网络
        networkConnected = false;
      } else {
        networkConnected = true;
      }
      initView();
    } catch (Exception e) {
      ToastUtils.showToast(context, "连接异常,请稍后再试哦");
    }
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onClick(View v) {
    try {
      // Clicks are matched by reference. Other views, including rightText, fall through unless a
      // subclass handles them.
      if (v == backButton || v == leftText) {
        if (showExitConfirm) {
          showExitDialog();
        } else {
          goBack();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host must be a KW_MainActivity, or this cast throws. context and fragmentManager are
    // cached here for subclasses.
    context = getActivity();
    className = getClass().getSimpleName();// 保存类名

    mainActivity = (KW_MainActivity) getActivity();
    fragmentManager = mainActivity.getSupportFragmentManager();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // createContentView runs outside the try, so an exception there propagates. Later setup
    // failures are only printed, and the view is still returned.
    View contentView = createContentView(inflater, container);
    try {

      httpUtils = HttpUtilsHolder.getHttpUtils();

      // initTitle must run first, because it sets notDataLayout, which the no-data lookups below
      // depend on.
      initTitle(contentView);
      if (hasNetLayout) {// 有没有网络提示
        netFailLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getViewId(context, "kw_ll_net_fail"));
        netLoadingLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getViewId(context, "kw_ll_net_loading"));
        loadingImage = (ImageView) netLoadingLayout.findViewById(ResourceUtils.getViewId(context, "kw_iv_loading"));

        AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(ResourceUtils.getDrawableId(context, "kw_loading_list"));
        loadingImage.setBackgroundDrawable(anim);
        if (anim != null && !anim.isRunning()) {
          anim.start();
        }
        retryText = (TextView) contentView.findViewById(ResourceUtils.getViewId(context, "kw_net_retry"));
        retryText.setOnClickListener(new FragmentRetryListener(this));
        // Type 0 means no network, and the failure panel is shown. Otherwise loading is shown and
        // failure is hidden.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {// 无网络
          netFailLayout.setVisibility(View.VISIBLE);
        } else {
          netLoadingLayout.setVisibility(View.VISIBLE);
          netFailLayout.setVisibility(View.GONE);
        }

        if (notDataLayout != null) {
          noDataImage = (ImageView) contentView.findViewById(ResourceUtils.getViewId(context, "kw_no_data_img"));
          noDataText = (TextView) contentView.findViewById(ResourceUtils.getViewId(context, "kw_no_data_text"));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return contentView;

  }
}
