/*
 * Chained setters only store the title, the message, and each button's label and listener. create
 * reads those fields at the moment it runs, so a setter called afterwards does not change a dialog
 * already built. Each button gets its own ButtonClickListener, which turns the view click into a
 * DialogInterface call carrying the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.brivolio.android.kuaiwensdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

/**
 * Builds the SDK's two-button dialog (layout kw_common_dialog). Each button calls its listener
 * with the dialog; the listener dismisses it.
 */
public class CommonDialogBuilder {
	private Context context;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener positiveListener;
	/**
	 * Any of these may still be null when create runs; a null title, message or label shows as
	 * empty text in its TextView.
	 */
	private DialogInterface.OnClickListener negativeListener;

	public CommonDialogBuilder(Context context) {
		this.context = context;
	}

	public CommonDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public CommonDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Calling this again replaces both the label and the listener, so create uses only the last
	 * pair given.
	 */
	public CommonDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public CommonDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

	public Dialog create() {
		// The style and the layout are looked up by resource name at runtime through
		// ResourceUtils, not through compiled ids.
		Dialog dialog = new Dialog(context, ResourceUtils.getStyleId(context, "DialogTheme"));
		dialog.setContentView(ResourceUtils.getLayoutId(context, "kw_common_dialog"));
		((TextView) dialog.findViewById(ResourceUtils.getViewId(context, "title"))).setText(title);
		((TextView) dialog.findViewById(ResourceUtils.getViewId(context, "message"))).setText(message);
		TextView positiveButton = (TextView) dialog.findViewById(ResourceUtils.getViewId(context, "positiveButton"));
		positiveButton.setText(positiveText);
		// The which constant lets a single listener shared by both buttons tell which one was
		// tapped.
		positiveButton.setOnClickListener(new ButtonClickListener(dialog, positiveListener, DialogInterface.BUTTON_POSITIVE));
		TextView negativeButton = (TextView) dialog.findViewById(ResourceUtils.getViewId(context, "negativeButton"));
		negativeButton.setText(negativeText);
		negativeButton.setOnClickListener(new ButtonClickListener(dialog, negativeListener, DialogInterface.BUTTON_NEGATIVE));
		return dialog;
	}

	/**
	 * Adapts a View click to a DialogInterface.OnClickListener, keeping the dialog and the button
	 * constant fixed when it is created.
	 */
	static final class ButtonClickListener implements View.OnClickListener {
		final Dialog dialog;
		final DialogInterface.OnClickListener listener;
		final int which;

		ButtonClickListener(Dialog dialog, DialogInterface.OnClickListener listener, int which) {
			this.dialog = dialog;
			this.listener = listener;
			this.which = which;
		}

		@Override
		public final void onClick(View v) {
			// Each button needs a listener before create; with a null one, tapping that button
			// throws NullPointerException.
			listener.onClick(dialog, which);
		}
	}
}
