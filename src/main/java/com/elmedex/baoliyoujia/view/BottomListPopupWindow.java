/*
 * Builds a focusable popup from alert_dialog, sets its title and list adapter, and wires the
 * cancel button to dismiss it. Subclasses supply the title and the adapter.
 */
package com.elmedex.baoliyoujia.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;

/**
 * A popup with a title, a list and a close button, shown at the bottom of a goods page.
 */
class BottomListPopupWindow extends PopupWindow {

	BottomListPopupWindow(Activity context, String title, ListAdapter adapter, int width) {
		// The final true makes the popup focusable, so it takes key input such as back while open.
		super(LayoutInflater.from(context).inflate(R.layout.alert_dialog, null), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		((TextView) view.findViewById(R.id.popup_title_tv)).setText(title);
		((ListView) view.findViewById(R.id.popup_fuwu_list)).setAdapter(adapter);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// A background drawable is set so that, on older Android versions too, a tap outside or
		// back closes the popup.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setAnimationStyle(R.style.AnimBottom);
	}
}
