/*
 * Hosts two tabs that share one content container, each backed by a child fragment: tab 1 shows
 * KW_MessageFragment and tab 2 shows KW_AdmireFragment. createContentView binds the views, and
 * initView then sets the titles and listeners and opens tab 1. A tab click restyles both tabs,
 * hides that tab's red dot, swaps the child fragments in one transaction and sets the matching
 * unread count on mainActivity to zero. onResume redraws the red dots from mainActivity's unread
 * counts.
 */
package com.brivolio.android.kuaiwensdk.fragment.message;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

/**
 * 通知——消息主页
 */
public class KW_MessageMain extends KW_BaseFragment {

	private KW_MessageFragment messageFragment;
	private KW_AdmireFragment admireFragment;
	public int currentTab = -1;
	private RelativeLayout notifyBg, admireBg;
	private TextView notifyRedDot, admireRedDot, notifyTitle, admireTitle;
	private ImageView messageBackButton;
	private TextView notifyTabText, admireTabText;

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_message_main"), container, false);

		messageBackButton = (ImageView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_back"));
		notifyTabText = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "tv_notify"));
		admireTabText = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "tv_admire"));
		notifyBg = (RelativeLayout) rootView.findViewById(ResourceUtils.getViewId(context, "rl_notify_bg"));
		admireBg = (RelativeLayout) rootView.findViewById(ResourceUtils.getViewId(context, "rl_admire_bg"));
		notifyRedDot = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "notify_red_dot"));
		admireRedDot = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "admire_red_dot"));
		// notifyTitle and notifyTabText are bound to the same view id, as are admireTitle and
		// admireTabText. The text set in initView and the colors set in changeBackground therefore
		// land on the same TextView.
		notifyTitle = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "tv_notify"));
		admireTitle = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "tv_admire"));
		return rootView;
	}

	@Override
	protected final void initView() {
		notifyTitle.setText("通知");
		admireTitle.setText("被赞");
		notifyBg.setOnClickListener(this);
		admireBg.setOnClickListener(this);
		showFragment(1);
		messageBackButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Shows the fragment for flag 1 or 2 and hides the other tab's fragment, all in one
	 * transaction; any other flag commits an empty transaction. Each fragment is first looked up
	 * by its tag, so one the child manager already holds is reused rather than added a second
	 * time.
	 */
	private void showFragment(int flag) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		switch (flag) {
			case 1:
				// The notify dot is set GONE here, which frees its layout space, while the admire
				// dot in case 2 is set INVISIBLE, which keeps its space.
				notifyRedDot.setVisibility(View.GONE);
				if (messageFragment == null) {
					// A fragment registered under this tag is found first and shown; only if none
					// exists is a new one created and added.
					messageFragment = (KW_MessageFragment) fm.findFragmentByTag(KuaiwenConfig.messagePath);
					if (messageFragment == null) {
						messageFragment = new KW_MessageFragment();
						ft.add(ResourceUtils.getViewId(context, "fl_content"), messageFragment,KuaiwenConfig.messagePath);
					} else {
						ft.show(messageFragment);
					}
				} else {
					ft.show(messageFragment);
				}
				// The other tab is hidden only if its fragment exists. On the first opening of tab
				// 1, admireFragment is still null and nothing is hidden.
				if (admireFragment != null) {
					ft.hide(admireFragment);
				}
				break;
			case 2:
				admireRedDot.setVisibility(View.INVISIBLE);
				if (admireFragment == null) {
					admireFragment = (KW_AdmireFragment) fm.findFragmentByTag(KuaiwenConfig.admirePath);
					if (admireFragment == null) {
						admireFragment = new KW_AdmireFragment();
						ft.add(ResourceUtils.getViewId(context, "fl_content"), admireFragment, KuaiwenConfig.admirePath);
					} else {
						ft.show(admireFragment);
					}
				} else {
					ft.show(admireFragment);
				}
				if (messageFragment != null) {
					ft.hide(messageFragment);
				}
				break;
		}
		// commitAllowingStateLoss commits even after the fragment's state has been saved, where
		// commit would throw IllegalStateException; the change can then be lost if that state is
		// restored.
		ft.commitAllowingStateLoss();
	}

	/**
	 * The notify dot ends INVISIBLE in each of the three branches, and the admire dot shows only
	 * when admireCount > 0. If neither count is above 0, for example (0, 0), no branch runs and
	 * both dots keep their current visibility.
	 */
	public final void updateRedDots(int notifyCount, int admireCount) {
		if (notifyCount > 0 && admireCount > 0) {
			notifyRedDot.setVisibility(View.INVISIBLE);
			admireRedDot.setVisibility(View.VISIBLE);
		} else if (notifyCount > 0 && admireCount == 0) {
			notifyRedDot.setVisibility(View.INVISIBLE);
			admireRedDot.setVisibility(View.INVISIBLE);
		} else if (notifyCount == 0 && admireCount > 0) {
			notifyRedDot.setVisibility(View.INVISIBLE);
			admireRedDot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The chosen tab gets white text and its selected drawable, and the other tab gets the gray
	 * text and its normal drawable. A view that is neither tab leaves both unchanged.
	 */
	public void changeBackground(View view) {
		if (view == admireBg) {
			notifyTabText.setTextColor(Color.parseColor("#565656"));
			admireTabText.setTextColor(Color.WHITE);
			notifyBg.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_notify_normal"));
			admireBg.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_admire_selected"));
		} else if (view == notifyBg) {
			notifyTabText.setTextColor(Color.WHITE);
			admireTabText.setTextColor(Color.parseColor("#565656"));
			notifyBg.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_notify_selected"));
			admireBg.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_admire_normal"));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if (v == admireBg) {
			changeBackground(admireBg);
			admireRedDot.setVisibility(View.INVISIBLE);
			selectTab(2);
		} else if (v == notifyBg) {
			changeBackground(notifyBg);
			notifyRedDot.setVisibility(View.INVISIBLE);
			selectTab(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// selectTab sets the count of each visited tab to zero. For example, after the admire tab
		// is opened, unreadAdmireCount is 0, so returning here leaves the admire dot as it is.
		updateRedDots(mainActivity.unreadNoticeCount, mainActivity.unreadAdmireCount);
	}

	private void selectTab(int tab) {
		switch (tab) {
			case 1:
				notifyRedDot.setVisibility(View.INVISIBLE);
				showFragment(1);
				// The count is cleared only after the fragment is shown, so a later onResume
				// cannot bring this tab's dot back.
				mainActivity.unreadNoticeCount = 0;
				break;
			case 2:
				admireRedDot.setVisibility(View.INVISIBLE);
				showFragment(2);
				mainActivity.unreadAdmireCount = 0;
				break;
			default:
				break;
		}
	}
}
