package com.brivolio.android.kuaiwensdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

/**
 * A dialog showing the given layout in the given style. Its views can be looked up right after
 * construction; the iv_loading animation runs while it is shown.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int layoutId, int styleId) {
		super(context, styleId);
		setContentView(layoutId);
		((AnimationDrawable) findViewById(ResourceUtils.getViewId(context, "iv_loading")).getBackground()).start();
	}
}
