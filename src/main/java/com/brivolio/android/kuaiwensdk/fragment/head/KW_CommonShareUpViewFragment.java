/*
 * Adds two bottom panels to a screen: a "more" share panel and a report panel, both behind a
 * shared shade. createContentView takes the subclass layout from createShareUpContentView and
 * passes it to initMore, which binds every option row, text item and close control to its own
 * listener class. showShade and hideShade slide shareLayout by its own height. The static
 * showReport and hideReport do the same for reportLayout. All four use 200 ms linear animations
 * and leave the end of each animation to a listener. checkClosed lets subclasses stop an action
 * when the question's status marks it closed.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.share.ShareHelper;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

/**
 * Base for screens with a "more" share panel and a report panel that slide up from the bottom.
 * Subclasses supply the layout through createShareUpContentView, and it must contain every id looked up
 * in initMore.
 */
public abstract class KW_CommonShareUpViewFragment extends KW_BaseFragment {
	//右上角更多弹出窗口相关变量
	public ShareHelper shareManager;
	public LinearLayout shareLayout;
	public LinearLayout optionFourLayout;
	/**
	 * Package-private state with no assignment in this class; listeners in the package can reach
	 * it and the two panels below.
	 */
	boolean isExpanded;
	LinearLayout shadeLayout;
	LinearLayout reportLayout;
	public TextView editButton;

	/** 显示举报窗口 **/
	static void showReport(KW_CommonShareUpViewFragment fragment) {
		// The shade is shown first, so it sits behind the report panel while the panel slides up
		// by its own height.
		fragment.shadeLayout.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.reportLayout,
				"translationY", new float[] { 0,
						-fragment.reportLayout.getHeight() });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.setInterpolator(new LinearInterpolator());
		set.play(animator);
		set.start();
		animator.addListener(new ShareUpVisibleAnimListener(fragment));
	}

	/** 隐藏举报窗口 **/
	static void hideReport(KW_CommonShareUpViewFragment fragment) {
		// The shade is hidden at once, while the report panel slides back from minus its height to
		// 0.
		fragment.shadeLayout.setVisibility(View.GONE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.reportLayout,
				"translationY", new float[] { -fragment.reportLayout.getHeight(),
						0 });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.setInterpolator(new LinearInterpolator());
		set.play(animator);
		set.start();
		animator.addListener(new ShareUpHiddenAnimListener(fragment));
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		// Panel views are bound right after the subclass inflates its layout, so they are ready
		// before initView calls setupData.
		View v = createShareUpContentView(inflater, container);
		initMore(v);
		return v;
	}
	public abstract View createShareUpContentView(LayoutInflater inflater, ViewGroup container);
	@Override
	protected final void initView() {
		setupData();
	}
	public abstract void setupData();
	public abstract void onShareEdit();

	public void initMore(View v) {
		// A new ShareHelper is created each time the content view is built.
		shareManager = new ShareHelper(context);
		shareLayout = (LinearLayout) v.findViewById(ResourceUtils.getViewId(context, "ll_share"));
		
		reportLayout = (LinearLayout)v.findViewById(ResourceUtils.getViewId(context, "ll_report"));

		editButton = (TextView) v.findViewById(ResourceUtils.getViewId(context, "edit_tv"));

		LinearLayout thirdLayout = (LinearLayout) v.findViewById(ResourceUtils.getViewId(context, "ll_third"));
		// The ll_third row is hidden unless KuaiwenConfig.debugMode is on.
		if (!KuaiwenConfig.debugMode) {
			thirdLayout.setVisibility(View.GONE);
		}

		LinearLayout optionOneLayout = (LinearLayout) v.findViewById(ResourceUtils.getViewId(context, "rl_1"));
		LinearLayout optionTwoLayout = (LinearLayout) v.findViewById(ResourceUtils.getViewId(context, "rl_2"));
		LinearLayout optionThreeLayout = (LinearLayout) v.findViewById(ResourceUtils.getViewId(context, "rl_3"));
		optionFourLayout = (LinearLayout) v.findViewById(ResourceUtils.getViewId(context, "rl_4"));
		LinearLayout optionFiveLayout = (LinearLayout) v.findViewById(ResourceUtils.getViewId(context, "rl_5"));
		TextView tvShareClose=(TextView)v.findViewById(ResourceUtils.getViewId(context, "bg_apply_close"));
		// Each option row has its own listener class, holding this fragment. rl_4 is also kept as
		// a field, so subclasses can change it.
		optionOneLayout.setOnClickListener(new ShareCancelClickListener(this));
		optionTwoLayout.setOnClickListener(new ShareUpSecondButtonClickListener(this));
		optionThreeLayout.setOnClickListener(new ShareUpFirstButtonClickListener(this));
		optionFourLayout.setOnClickListener(new ShareUpEditClickListener(this));
		optionFiveLayout.setOnClickListener(new ShareUpReportClickListener(this));
		tvShareClose.setOnClickListener(new ShareUpCollapseClickListener(this));

		TextView tvOne = (TextView) v.findViewById(ResourceUtils.getViewId(context, "tv_1"));
		TextView tvTwo = (TextView) v.findViewById(ResourceUtils.getViewId(context, "tv_2"));
		TextView tvThree = (TextView) v.findViewById(ResourceUtils.getViewId(context, "tv_3"));
		TextView tvFour = (TextView) v.findViewById(ResourceUtils.getViewId(context, "tv_4"));
		TextView tvFive = (TextView) v.findViewById(ResourceUtils.getViewId(context, "tv_5"));
		TextView tvClose=(TextView)v.findViewById(ResourceUtils.getViewId(context, "kw_report_close"));
		// The five text items in the report panel get listeners that also receive the TextView
		// that was tapped.
		tvOne.setOnClickListener(new ShareUpTextOneClickListener(this,tvOne));
		tvTwo.setOnClickListener(new ShareUpTextTwoClickListener(this,tvTwo));
		tvThree.setOnClickListener(new ShareUpTextThreeClickListener(this,tvThree));
		tvFour.setOnClickListener(new ShareTextClickListener(this,tvFour));
		tvFive.setOnClickListener(new ShareTextSendClickListener(this,tvFive));
		tvClose.setOnClickListener(new ShareDismissClickListener(this));


		shadeLayout = (LinearLayout) v.findViewById(ResourceUtils.getViewId(context, "ll_shade"));
		// Tapping the shade is handled by ShareUpToggleListener.
		shadeLayout.setOnClickListener(new ShareUpToggleListener(this));
	}

	public final void showShade() {
		shadeLayout.setVisibility(View.VISIBLE);
		// The shade is made clickable while the share panel is open, so touches outside the panel
		// reach its listener.
		shadeLayout.setClickable(true);
		// The share panel slides from 0 to minus its height. Because the height is 0 before
		// layout, it only moves once the view is laid out.
		ObjectAnimator animator = ObjectAnimator.ofFloat(shareLayout,
				"translationY", new float[] { 0,
						-shareLayout.getHeight() });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.setInterpolator(new LinearInterpolator());
		set.play(animator);
		set.start();
		animator.addListener(new ShareUpExpandListener(this));
	}

	public final void hideShade() {
		// Closing reverses showShade: the shade stops taking clicks, and the panel slides back to
		// 0.
		shadeLayout.setVisibility(View.GONE);
		shadeLayout.setClickable(false);
		ObjectAnimator animator = ObjectAnimator.ofFloat(shareLayout,
				"translationY", new float[] { -shareLayout.getHeight(),
						0 });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.setInterpolator(new LinearInterpolator());
		set.play(animator);
		set.start();
		animator.addListener(new ShareUpCollapseListener(this));
	}

	/**
	 * status is not assigned in this class. checkClosed treats the string "1" as closed.
	 */
	public boolean isOpen;
	public String status;
	public String contentId;
	/**问题是否被关闭,如果是返回true**/
	public final Boolean checkClosed() {
		Boolean isClosed = false;
		// TextUtils.equals is null-safe, so a null or any other status counts as open and shows no
		// toast.
		if (TextUtils.equals("1", status)) {
			showToast("相关问题已被关闭！");
			isClosed = true;
		}
		return isClosed;
	}

}
