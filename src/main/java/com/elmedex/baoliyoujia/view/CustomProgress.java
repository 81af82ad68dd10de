/*
 * Keeps at most one loading dialog in a static field. show dismisses any earlier one before it
 * builds and shows a new one, and hideProgress dismisses the current one and forgets it.
 */
package com.elmedex.baoliyoujia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;

/**
 * The one "loading" dialog of the app: show replaces it, hideProgress closes it.
 */
public class CustomProgress extends Dialog {
	/**
	 * Holds the dialog, and through it its activity context, until hideProgress runs.
	 */
	private static CustomProgress dialog;

	public CustomProgress(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		hideProgress();
		dialog = new CustomProgress(context, R.style.Custom_Progress);
		dialog.setContentView(R.layout.progress_custom);
		((TextView) dialog.findViewById(R.id.message)).setText(message);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	public static void hideProgress() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// its window is already gone with its activity
			}
		}
		// Cleared even when the dialog was not showing, so a later hide does nothing.
		dialog = null;
	}
}
