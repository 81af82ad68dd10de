package com.elmedex.baoliyoujia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The scrolling list of the cart and of the favourites and history screens.
 */
public class YLX_MyListView extends ListView {

	/**
	 * Unlike MyListView it keeps the normal measure, so it scrolls its own rows.
	 */
	public YLX_MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
