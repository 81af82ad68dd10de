/*
 * Shows the welcome images in a ViewPager, with one indicator dot per image, and highlights the
 * dot of the current page. The pager builds a new full-size ImageView for each page and removes it
 * when the page leaves, and the page listener keeps the dots in step. The button stores "0"
 * through saveIsShowWelcome, opens LoginActivity and closes this screen.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;

/**
 * The guide pages of a first run; its button records that they were shown and goes on to the login.
 */
public class WelcomeActivity extends BaseActivity {
	private final int[] pages = {R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3};
	private LinearLayout welcome_ll;

	@Override
	public int getLayout() {
		return R.layout.activity_welcome;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		ViewPager welcome_vp = (ViewPager) findViewById(R.id.welcome_vp);
		welcome_ll = (LinearLayout) findViewById(R.id.welcome_ll);
		setViewClick(R.id.welcome_btn);
		// One dot per entry in pages, in the same order, so child i of welcome_ll stands for page
		// i; showDot relies on this.
		for (int i = 0; i < pages.length; i++) {
			ImageView dot = new ImageView(this);
			dot.setPadding(8, 0, 8, 0);
			welcome_ll.addView(dot);
		}
		welcome_vp.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(WelcomeActivity.this);
				page.setScaleType(ImageView.ScaleType.FIT_XY);
				page.setImageResource(pages[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		welcome_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		// The listener fires only when the page changes, so the first page's dot is lit here.
		showDot(0);
	}

	private void showDot(int position) {
		for (int i = 0; i < pages.length; i++) {
			((ImageView) welcome_ll.getChildAt(i)).setImageResource(i == position ? R.drawable.shape_point_active : R.drawable.shape_point);
		}
	}

	@Override
	public void OnViewClick(View v) {
		if (v.getId() == R.id.welcome_btn) {
			mApplication.getInstance().getBaseSharePreference().saveIsShowWelcome("0");
			startActivity(LoginActivity.class);
			finish();
		}
	}
}
