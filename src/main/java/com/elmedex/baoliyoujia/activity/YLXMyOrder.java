/*
 * Hosts five order-status fragments in a ViewPager, with five tab labels and an underline that
 * slides beneath the selected tab. A tab click maps its view id to a page index and selects that
 * page. The page listener then marks only the matching tab as selected and moves the line. The tvs
 * array order must match the fragment array order (all, awaiting payment, awaiting shipment,
 * awaiting receipt, succeeded), since both are indexed by the same page number. The initial page
 * comes from the "index" extra.
 */
package com.elmedex.baoliyoujia.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.fragment.YLX_MyOrderAll;
import com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Daifahuo;
import com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Daifukuan;
import com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Daishouhuo;
import com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Success;

/**
 * 
 * @ClassName: YLXMyOrder
 * @Description: 我的订单模块
 */
public class YLXMyOrder extends BaseActivity {

	private ViewPager mViewPager;
	private MyFragmentAdapter adapter;
	private TextView[] tvs;
	private View line;
	/**
	 * The page chosen by the last tab click.
	 */
	private int index = 0;
	/**
	 * Used directly as an index into tvs, so it must be 0 to 4.
	 */
	private int mIndex;// 初始选中的页

	@Override
	public int getLayout() {
		return R.layout.ylx_myorder;
	}

	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("我的订单");
		mIndex = getIntent().getIntExtra("index", 0);
		// The order is tv_0, tv_1, tv_12, tv_2, tv_3 for pages 0 to 4, matching the cases in
		// OnViewClick.
		tvs = new TextView[] { (TextView) findViewById(R.id.tv_0),
				(TextView) findViewById(R.id.tv_1),
				(TextView) findViewById(R.id.tv_12),
				(TextView) findViewById(R.id.tv_2),
				(TextView) findViewById(R.id.tv_3), };
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mViewPager.setAdapter(adapter = new MyFragmentAdapter(
				getSupportFragmentManager(), new Fragment[] {
						YLX_MyOrderAll.getInstance(),// 全部
						YLX_MyOrder_Daifukuan.getInstance(),// 待付款
						YLX_MyOrder_Daifahuo.getInstance(),// 待发货
						YLX_MyOrder_Daishouhuo.getInstance(),// 待收货
						YLX_MyOrder_Success.getInstance(),// 已成功
				}));

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			private int position;

			@Override
			public void onPageSelected(int position) {
				moveAnimation(position);
				this.position = position;
				// Clears every other tab so that only one appears selected.
				for (int i = 0; i < tvs.length; i++) {
					if (i == position) {
						tvs[i].setSelected(true);
					} else {
						tvs[i].setSelected(false);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// line must be assigned before setCurrentItem below, because a page change calls
		// moveAnimation, which reads it.
		line = findViewById(R.id.line);
		// Marked by hand because setCurrentItem(0) on a fresh pager fires no page-selected
		// callback.
		tvs[mIndex].setSelected(true);
		mViewPager.setCurrentItem(mIndex);
		for (int i = 0; i < tvs.length; i++) {
			tvs[i].setOnClickListener(this);
		}
	}

	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_0:
			index = 0;
			break;
		case R.id.tv_1:
			index = 1;
			break;
		case R.id.tv_12:
			index = 2;
			break;
		case R.id.tv_2:
			index = 3;
			break;
		case R.id.tv_3:
			index = 4;
			break;
		default:
			break;
		}
		// Unknown ids keep the previous index, which just re-selects the last clicked page.
		mViewPager.setCurrentItem(index);
	}

	/**
	 * Serves a fixed, prebuilt fragment per page.
	 */
	private class MyFragmentAdapter extends FragmentPagerAdapter {

		private Fragment[] fragments;

		public MyFragmentAdapter(FragmentManager fm, Fragment[] frag) {
			super(fm);
			this.fragments = frag;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * The empty override keeps FragmentPagerAdapter from detaching pages that leave the
		 * offscreen range, so created fragments stay attached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	/**
	 * Animates from the current offset to a fifth of the screen width times index over 300 ms.
	 * Integer division runs first; for example, a 1080 px width gives 216, and page 3 gives 648
	 * px.
	 */
	private void moveAnimation(int index) {
		ObjectAnimator
				.ofFloat(
						line,
						"translationX",
						new float[] {
								line.getTranslationX(),
								getResources().getDisplayMetrics().widthPixels / 5
										* index }).setDuration(300).start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Sizes the line to one tab's width, a fifth of the screen, once the window has focus.
		if (hasFocus) {
			line.getLayoutParams().width = getResources()
					.getDisplayMetrics().widthPixels / 5;
		}
	}
}
