/*
 * Hosts the four bottom tabs, each in its own container. A tab's fragment is created only the
 * first time the tab is selected, and switching shows one container and hides the rest. A
 * "GoodsNum" broadcast relabels the cart tab with the item count. A launch with flag "goods2frg",
 * at start or through onNewIntent, selects the cart tab. The unread count is requested on resume
 * and when a tab is first opened, and it is passed to the home and me tabs once they have views.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.base.BaseContent;
import com.elmedex.baoliyoujia.fragment.CartFragment;
import com.elmedex.baoliyoujia.fragment.IndexFragment;
import com.elmedex.baoliyoujia.fragment.MeFragment;
import com.elmedex.baoliyoujia.fragment.SalesFragment;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: the home, discover, cart and me tabs, each in its own container.
 */
public class MainActivity extends BaseActivity {
	private static final int CART_TAB = 2;
	private final int[] buttons = {R.id.main_btn1, R.id.main_btn2, R.id.main_btn3, R.id.main_btn4};
	private final int[] frames = {R.id.main_fl1, R.id.main_fl2, R.id.main_fl3, R.id.main_fl4};
	/**
	 * Fragments by tab index, each null until selectTab first creates it. The same index picks the
	 * matching button and container.
	 */
	private final Fragment[] tabs = new Fragment[buttons.length];
	private RadioButton cartButton;
	/**
	 * The label is read once, before any count is added, so each update rebuilds from the plain
	 * text instead of stacking counts.
	 */
	private CharSequence cartText;

	/** The cart badge: "Num" is the count of goods in the cart. */
	private final BroadcastReceiver goodsNumReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String num = intent.getStringExtra("Num");
			// A missing, empty or "0" count shows the plain label; a count of "3" adds "(3)" after
			// it.
			boolean empty = num == null || num.equals("") || num.equals("0");
			cartButton.setText(empty ? cartText : cartText + "(" + num + ")");
		}
	};

	@Override
	public int getLayout() {
		return R.layout.activity_main;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		for (int id : buttons) {
			setViewClick(id);
		}
		cartButton = (RadioButton) findViewById(R.id.main_btn3);
		cartText = cartButton.getText();
		// Registered here and unregistered in onDestroy.
		registerReceiver(goodsNumReceiver, new IntentFilter("GoodsNum"));
		selectTab(isCartIntent(getIntent()) ? CART_TAB : 0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that getIntent returns the latest launch.
		setIntent(intent);
		if (isCartIntent(intent)) {
			selectTab(CART_TAB);
		}
	}

	private boolean isCartIntent(Intent intent) {
		return "goods2frg".equals(intent.getStringExtra("flag"));
	}

	/** The fragment of a tab. */
	private Fragment tabFragment(int index) {
		switch (index) {
		case 0:
			return IndexFragment.getInstance();
		case 1:
			return SalesFragment.getInstance();
		case CART_TAB:
			return CartFragment.getInstance();
		case 3:
			return MeFragment.getInstance();
		default:
			return null;
		}
	}

	private void selectTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			// Tabs switch by container visibility alone; fragments already added stay in place and
			// keep their state.
			findViewById(frames[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
			((RadioButton) findViewById(buttons[i])).setChecked(i == index);
		}
		// Assigning inside the condition creates each fragment at most once. An index with no
		// fragment leaves the slot null and adds nothing.
		if (tabs[index] == null && (tabs[index] = tabFragment(index)) != null) {
			transaction.add(frames[index], tabs[index]);
		}
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved.
		transaction.commitAllowingStateLoss();
	}

	/** Shows or hides the unread-message mark of the tabs that have one. */
	public void setCount(boolean visible) {
		// Only tabs that exist and have a view are updated; the others pick up the mark from a
		// later count request.
		if (tabs[0] != null && tabs[0].getView() != null) {
			((IndexFragment) tabs[0]).setCount(visible);
		}
		if (tabs[3] != null && tabs[3].getView() != null) {
			((MeFragment) tabs[3]).setCount(visible);
		}
	}

	/** Asks the server how many messages are unread, for the unread mark. */
	private void getMessageCount() {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		AsyncHttpUtil.post("https://www.shop.example/" + BaseContent.messageCount, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")) {
						// Any count other than "0" shows the mark.
						setCount(!obj.getJSONObject("listData").getString("count").equals("0"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void OnViewClick(View v) {
		for (int i = 0; i < buttons.length; i++) {
			if (v.getId() == buttons[i]) {
				// a tab opened for the first time asks again for its unread mark: onResume asked before it had a view
				boolean added = tabs[i] == null;
				selectTab(i);
				if (added) {
					getMessageCount();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMessageCount();
		// Refreshes the me tab only once its view exists.
		if (tabs[3] != null && tabs[3].getView() != null) {
			((MeFragment) tabs[3]).setUpdate();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(goodsNumReceiver);
	}
}
