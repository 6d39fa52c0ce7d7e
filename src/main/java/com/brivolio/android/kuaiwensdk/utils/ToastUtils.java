/*
 * Shows short toasts: a plain text one that reuses a single Toast instance, and a centred custom
 * one with an icon, inflated from the kw_custom_toast layout.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

	private static Toast toast = null;
	private static Toast customToast = null;

	public static void showToast(Context context, String msg) {
		// The first Context creates the shared Toast; later calls only change its text and
		// duration and show it again, so a new message reuses that toast instead of creating
		// another.
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void showCustomToast(Context context, String msg, int drawId) {
		// The layout must contain iv_toast and tv_toast, because a missing name resolves to 0 and
		// findViewById returns null, which fails at setImageResource; drawId is a drawable
		// resource id. Each call builds a new Toast, so quick successive calls queue up.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customToastView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_custom_toast"), null);
		ImageView iv = (ImageView) customToastView.findViewById(ResourceUtils.getViewId(context, "iv_toast"));
		iv.setImageResource(drawId);
		TextView tv = (TextView) customToastView.findViewById(ResourceUtils.getViewId(context, "tv_toast"));
		tv.setText(msg);
		Toast customToast = new Toast(context);
		customToast.setGravity(Gravity.CENTER, 0, 0);
		customToast.setDuration(Toast.LENGTH_SHORT);
		customToast.setView(customToastView);
		customToast.show();
	}
}
