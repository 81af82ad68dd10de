/*
 * Shows the given promotion strings in the bottom list popup under a fixed title. An ArrayAdapter
 * places each string in the text view of its row layout.
 */
package com.elmedex.baoliyoujia.view;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.elmedex.baoliyoujia.activity.R;

import java.util.List;

/**
 * The promotions of a goods.
 */
public class HuoDongPicPopupWindow extends BottomListPopupWindow {

	public HuoDongPicPopupWindow(Activity context, List<String> promotions, int width) {
		super(context, "促销活动", new ArrayAdapter<String>(context, R.layout.ljp_huodong_popop_list_item2,
				R.id.goods_huodong_item_text_tv, promotions), width);
	}
}
