package com.elmedex.baoliyoujia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The goods list of an order's detail, at full height inside the scrolling screen.
 */
public class LJP_MyListView extends MyListView {

	/**
	 * Adds nothing of its own; all its sizing comes from MyListView.
	 */
	public LJP_MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
