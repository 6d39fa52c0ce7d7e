/*
 * Gives a screen a bottom panel that slides up from under the content. createContentView lets the
 * subclass inflate its layout through createPopUpContentView, then binds the four panel views from
 * it, so those ids must be in that layout. showPanel and hidePanel move dialogLayout by its own
 * height in 200 ms linear animations and hand the end of each animation to a listener. The panel's
 * photo and close rows get their click handlers only when the panel is shown.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

/**
 * Base for screens with a bottom pop-up panel. Subclasses supply the layout through
 * createPopUpContentView and their setup through initContent. The layout must contain ll_share,
 * kw_ll_show_dialog, rl_my_slelect_photo and rl_my_off, since all four are used without null
 * checks.
 */
public abstract class KW_CommonPopUpViewFragment extends KW_BaseFragment {
	private LinearLayout shareLayout;
	private RelativeLayout offLayout;
	private LinearLayout dialogLayout;

	/**
	 * Not assigned in this class; KW_HeadAddAnswerFragment reads it to choose between showPanel
	 * and hidePanel.
	 */
	public boolean isShown;
	private RelativeLayout selectPhotoLayout;// 从相册选择照片

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		View v = createPopUpContentView(inflater, container);
		shareLayout = (LinearLayout) v.findViewById(ResourceUtils.getViewId(context, "ll_share"));
		dialogLayout = (LinearLayout) v.findViewById(ResourceUtils.getViewId(context, "kw_ll_show_dialog"));
		selectPhotoLayout = (RelativeLayout) v.findViewById(ResourceUtils.getViewId(context, "rl_my_slelect_photo"));// 从相册选择照片
		offLayout = (RelativeLayout) v.findViewById(ResourceUtils.getViewId(context, "rl_my_off"));
		return v;
	}

	public abstract View createPopUpContentView(LayoutInflater inflater, ViewGroup container);

	@Override
	protected final void initView() {
		initContent();
	}
	public abstract void initContent();

	public final void showPanel() {
		// The outer layout is made visible and clickable before the slide, so it catches touches
		// while the panel is open.
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setClickable(true);
		// The slide distance is dialogLayout's measured height, which is 0 until layout has run,
		// so the panel only moves when this is called after layout.
		ObjectAnimator animator = ObjectAnimator.ofFloat(dialogLayout,
				"translationY", new float[] { 0,
						-dialogLayout.getHeight() });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.setInterpolator(new LinearInterpolator());
		set.play(animator);
		set.start();
		animator.addListener(new PopUpShowAnimatorListener(this));

		// The photo and close rows get new listener objects on every showPanel call, each
		// replacing the previous one.
		selectPhotoLayout.setOnClickListener(new PopUpPhotoClickListener(this));
		offLayout.setOnClickListener(new PopUpCloseClickListener(this));

	}



	public final void hidePanel() {
		// Hiding reverses showPanel: the outer layout is gone at once, and dialogLayout slides
		// from minus its height back to 0.
		shareLayout.setVisibility(View.GONE);
		shareLayout.setClickable(false);
		ObjectAnimator animator = ObjectAnimator.ofFloat(dialogLayout,
				"translationY", new float[] { -dialogLayout.getHeight(),
						0 });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.setInterpolator(new LinearInterpolator());
		set.play(animator);
		set.start();
		animator.addListener(new PopUpHideAnimatorListener(this));
	}

	public abstract void onPickPhoto();
}
