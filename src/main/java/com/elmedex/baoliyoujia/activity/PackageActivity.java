/*
 * Two-tab screen whose fragments are both added once into separate frames. Switching tabs only
 * swaps which frame is visible, so the fragments are never replaced. The selected button is
 * tracked through index and preIndex.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.fragment.PackageDetailsFragment;
import com.elmedex.baoliyoujia.fragment.PackageGoodsFragment;

public class PackageActivity extends BaseActivity{
	/**
	 * Slot 0 is the goods button and slot 1 the details button, matching the index values set in
	 * OnViewClick.
	 */
	private Button[] btn=new Button[2];
	private int index;
	/**
	 * Starts at 0 because the goods tab is selected when the screen opens.
	 */
	private int preIndex=0;
	private FrameLayout fl_details,fl_goods;
	
	@Override
	public int getLayout() {
		return R.layout.activity_package;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		init();
	}

	private void init() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		PackageDetailsFragment details = new PackageDetailsFragment();
		PackageGoodsFragment goods=new PackageGoodsFragment();
		// After the activity is recreated the fragment manager already holds the fragments, so
		// this check stops them being added a second time.
		if (getSupportFragmentManager().findFragmentById(R.id.frame_goods) == null) {
			transaction.add(R.id.frame_details, details);
			transaction.add(R.id.frame_goods, goods);
		}
		transaction.commit();
		
		fl_details=(FrameLayout) findViewById(R.id.frame_details);
		fl_goods=(FrameLayout) findViewById(R.id.frame_goods);
		// Goods is shown first, matching btn[0] being marked selected below.
		fl_details.setVisibility(View.GONE);
		fl_goods.setVisibility(View.VISIBLE);
		btn[0]=(Button) findViewById(R.id.goods);
		btn[1]=(Button) findViewById(R.id.details);
		btn[0].setSelected(true);
		setViewClick(R.id.goods);
		setViewClick(R.id.details);
	}

	@Override
	public void OnViewClick(View v) {
		// Both frames are hidden first so exactly one becomes visible again for a goods or details
		// click.
		fl_details.setVisibility(View.GONE);
		fl_goods.setVisibility(View.GONE);
		switch (v.getId()) {
		case R.id.goods:
			index=0;
			fl_goods.setVisibility(View.VISIBLE);
			break;
		case R.id.details:
			index=1;
			fl_details.setVisibility(View.VISIBLE);
		default:
			break;
		}
		// Going from goods to details: preIndex is 0 and index is 1, so btn[0] is deselected,
		// btn[1] selected, and preIndex becomes 1.
		btn[preIndex].setSelected(false);
		btn[index].setSelected(true);
		preIndex = index;
	}

}
