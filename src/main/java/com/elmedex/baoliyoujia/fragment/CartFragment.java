/*
 * Shopping-cart screen: it loads the cart from a remote shop API, lists it through
 * YLX_CartAdapter, and lets the user change quantities, delete rows, select rows and go to
 * checkout. The adapter's position-to-Boolean selection map is the shared state. onLeftClick reads
 * it together with bean's list to compute the selected count and price, OnViewClick fills it for
 * select-all, and deleteGoods shifts it after a row is removed. QueryCart runs on resume and on
 * two custom broadcasts. On success it broadcasts "GoodsNum" with the cart totals and then calls
 * getData, which replaces bean and redraws the list through setData.
 */
package com.elmedex.baoliyoujia.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmedex.adapter.PopopHuoDongAdapter;
import com.elmedex.adapter.YLX_CartAdapter;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.YLX_BalanceActivity;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.bean.LJP_FuWuBean;
import com.elmedex.baoliyoujia.bean.SYWCartNumberChangeBean;
import com.elmedex.baoliyoujia.bean.YLXCartBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.view.MyListView;
import com.elmedex.baoliyoujia.view.YLX_MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the adapter's row callbacks (plus, minus, delete, quantity dialog, promotion popup) and
 * the list's scroll events.
 */
public class CartFragment extends BaseFragment implements YLX_CartAdapter.OnItemClickListener,
		AbsListView.OnScrollListener {

	/**
	 * Shared instance handed out by getInstance; it is created on the first call.
	 */
	private static CartFragment cartFragment = null;
	/* 删除商品 弹窗的返回数据 */
	private SYWCartNumberChangeBean goodsBean;
	/**
	 * Latest cart totals parsed from cart_stat, cart_edit_quantity or cart_del; onLeftClick shows
	 * these totals when every row is selected.
	 */
	private SYWCartNumberChangeBean myBean;
	/**
	 * Full cart from cart_list; list indexes match adapter positions and the keys of the adapter's
	 * selection map.
	 */
	private YLXCartBean bean;

	/**
	 * re is registered in onResume and unregistered in onPause; myRe and myBr are registered in
	 * initData and unregistered in onDestroyView, so each registration has a matching unregister.
	 */
	ReCart re = new ReCart();
	MyRe myRe = new MyRe();
	myBroadcastReceiver myBr = new myBroadcastReceiver();
	int i = 1;

	private YLX_MyListView mListView;

	private YLX_CartAdapter adapter;

	// 标题
	private String title;

	private View all_select_re;

	private View num_update_layout;
	private TextView num_update_tv;
	private EditText num_update_et;
	private TextView mTotalPrice;
	private View mAllSelectLayout;
	private ImageView mAllSelectImg;

	private TextView enter;

	private MainActivity ac;

	private TextView mNotData;

	HuoDongPopupWindow menuWindow;
	private List<LJP_FuWuBean> fw;
	private LJP_FuWuBean f1;

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static CartFragment getInstance() {
		if (cartFragment == null) {
			synchronized (CartFragment.class) {
				if (cartFragment == null) {
					cartFragment = new CartFragment();
				}
			}
		}
		return cartFragment;
	}

	public void onResume() {
		super.onResume();
		// Reloading on every resume makes the totals and the list reflect cart changes made on
		// other screens.
		QueryCart(); // 查询一下时时更新右上角Main富根值
		registerRe();

	}

	/**
	 * Only inflates the layout and looks up the views; listeners are attached later in
	 * initListener and the adapter in initData.
	 */
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.ylx_fragment_cart, null);
		mNotData = (TextView) view.findViewById(R.id.ylx_not_data);
		all_select_re = view.findViewById(R.id.all_select_re);
		num_update_layout = view.findViewById(R.id.num_update_layout);
		num_update_tv = (TextView) view.findViewById(R.id.num_update_tv);
		num_update_et = (EditText) view.findViewById(R.id.num_update_et);

		mTotalPrice = (TextView) view.findViewById(R.id.total_price);
		mAllSelectLayout = view.findViewById(R.id.all_select_layout);
		mAllSelectImg = (ImageView) view.findViewById(R.id.all_select_img);
		mListView = (YLX_MyListView) view.findViewById(R.id.listview);
		enter = (TextView) view.findViewById(R.id.enter);
		return view;
	}

	protected void initListener() {
		// The adapter is created here because initData, which attaches it to the list, relies on
		// it already existing.
		adapter = new YLX_CartAdapter();
		mAllSelectLayout.setOnClickListener(this);
		mListView.setOnScrollListener(this);
		adapter.setOnItemClickListener(this);
		// 完成
		setRightTextListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The right-hand text works as an edit toggle: the static
				// YLX_CartAdapter.isSuccess flag tells the adapter which row layout to draw, and
				// notifyDataSetChanged redraws every row with it.
				if (getActivity().getString(R.string._complit)
						.equals(getRightTextString())) {
					setRightText("完成");
					YLX_CartAdapter.isSuccess = true;
				} else {
					YLX_CartAdapter.isSuccess = false;
					setRightText(getActivity().getString(R.string._complit));
				}
				adapter.notifyDataSetChanged();
			}
		});

		num_update_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm button ignores input that is empty or exactly "0" after trimming;
				// the quantity editor stays open in that case.
				if (!("".equals(num_update_et.getText().toString().trim()) || "0"
						.equals(num_update_et.getText().toString().trim()))) {

					hideInputMethod();// 隐藏键盘
					num_update_layout.setVisibility(View.GONE);
					// showDialog stored the row position in this view's tag, and the text watcher
					// keeps the edit text's tag equal to the trimmed input, so both values come
					// from tags.
					int i = (Integer) v.getTag();// 获取item的位置
					String num = (String) num_update_et.getTag();// 获取输入框中新的值
					Log.e("tag", i + "_" + num);
					updateCartNum(i, num);
				}
			}
		});

		num_update_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Mirrors the trimmed input into the tag that the confirm button reads.
				num_update_et.setTag(s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 结算事件
		enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					// 判断选中的是哪几个商品 然后把他们的cart_id传递过去
					StringBuilder cartIds = new StringBuilder();
					// Builds "cartId|goodsNum" pairs for the selected rows. For example, rows 0
					// and 2 selected with ids 11 and 13 and quantities 2 and 1 give "11|2,13|1,".
					// bean must already be loaded by getData.
					for (int i = 0; i < bean.getCart_list().size(); i++) {
						if (adapter.getMap().get(i) != null
								&& adapter.getMap().get(i)) {
							cartIds.append(bean.getCart_list().get(i)
									.getCart_id()
									+ "|"
									+ bean.getCart_list().get(i)
											.getGoods_num() + ",");
						}
					}
					/**
					 * 去掉最后的字符[逗号,]
					 */
					if (cartIds.length() > 0) {
						// Drops the trailing comma, so the example becomes "11|2,13|1".
						cartIds.deleteCharAt(cartIds.length() - 1);
					}
					// With no row selected the string is empty, so a toast is shown and checkout
					// is not started.
					if ("".equals(cartIds.toString().trim())) {
						showToast("请选择一件商品再进行结算！");
						return;
					}
					Intent intent = new Intent(getActivity(),
							YLX_BalanceActivity.class);
					intent.putExtra("cartIds", cartIds.toString());
					startActivity(intent);
				} else {
					showToast("您的网络不可用！");
				}
			}
		});
	}

	/**
	 * Builds the three fixed promotion entries, each with isCheck "0". They are shared with every
	 * HuoDongPopupWindow that huodong opens.
	 */
	protected void initData() {
		// 得到一些优惠信息
		fw = new ArrayList<LJP_FuWuBean>();
		f1 = new LJP_FuWuBean("卖2付1", "购买两款商品只需支付一份商品的价格", "0");
		fw.add(f1);
		f1 = new LJP_FuWuBean("商品满赠", "单次支付满300元,赠送300积分", "0");
		fw.add(f1);
		f1 = new LJP_FuWuBean("满300立减100", "单次支付满300元,立减100元", "0");
		fw.add(f1);

		setRightText(getActivity().getString(R.string._complit));// 标题切换
		setRightTextColor();

		ac = (MainActivity) getActivity();

		mListView.setAdapter(adapter);
		IntentFilter f = new IntentFilter();
		f.addAction("aaaa");
		// myRe is registered once per view creation, which matches the unregister in
		// onDestroyView.
		getActivity().registerReceiver(myRe, f);
		myBroadRe();
	}

	/**
	 * 查询当前购物车中时候有商品
	 */
	private void check() {
		// Shows the empty placeholder instead of the list when the cart list is null or has no
		// items.
		if ((bean.getCart_list() == null || bean.getCart_list().size() == 0)) {
			mListView.setVisibility(View.GONE);
			mNotData.setVisibility(View.VISIBLE);
		} else {
			mNotData.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posts the user id and store id to cart_list. The response's listData replaces bean before
	 * repCode is checked; setData runs only on "00". JSON errors are only logged.
	 */
	public void getData() {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		AsyncHttpUtil.post("https://api.shop.example/api/index.php?act=member_cart&op=cart_list",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							Log.e("tag22", content);
							// bean is reassigned here even when repCode is not "00".
							bean = FastJsonUtils.parseObject(
									obj.getString("listData"),
									YLXCartBean.class);
							if ("00".equals(obj.getString("repCode"))) {
								setData();
							} else {
								showToast(obj.getString("objMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// An empty cart sets the empty-cart title and hides the select-all bar; check() below then
		// shows the placeholder.
		if (bean.getCart_list().size() == 0) {
			setTitle(getActivity().getString(R.string.cart_goods_is_null));
			all_select_re.setVisibility(View.GONE);
		} else {
			// The title carries the server's item count; the price shows the server's sum until
			// the selection is recalculated.
			setTitle("购物清单" + "(" + bean.getCount()
					+ getActivity().getString(R.string.__));
			adapter.setData(bean.getCart_list());
			adapter.notifyDataSetChanged();

			setPrice(mTotalPrice, getActivity().getString(R.string.money)
					+ bean.getSum());
			// Clearing the selected state first makes OnViewClick take its select-all branch, so
			// every row starts selected and onLeftClick recomputes the totals. With no network,
			// OnViewClick returns early and the rows stay unselected.
			mAllSelectLayout.setSelected(false);
			OnViewClick(mAllSelectLayout);
			all_select_re.setVisibility(View.VISIBLE);
		}
		check();
	}

	public void onClick(int i) {

	}

	/**
	 * 商品 +
	 */
	public void onPlusClick(int i) {
		// Parses the row's current quantity and adds one. At 999 the incremented value is 1000,
		// which is over the limit, so only a toast is shown.
		int a = Integer.parseInt(bean.getCart_list().get(i).getGoods_num());

		if (++a > 999) {
			showToast("超过购买上限");
		} else {
			ac.hideInputMethod();
			onNumUpdate(i, String.valueOf(a));
		}
	}

	/**
	 * 商品 -
	 */
	public void onMinusClick(final int position) {
		int a = Integer.parseInt(bean.getCart_list().get(position)
				.getGoods_num());
		// Going from 1 to 0 asks for confirmation and deletes the row instead of sending a
		// quantity of 0; any other value is sent as the new quantity.
		if (--a == 0) {

			AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
			b.setTitle(R.string._alert);
			b.setMessage("确定要删除这件商品吗？");
			b.setPositiveButton(R.string._delete,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteGoods(bean.getCart_list().get(position)
									.getCart_id(), position);
						}
					});
			b.setNegativeButton(R.string._cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			b.create().show();

		} else {
			ac.hideInputMethod();
			onNumUpdate(position, String.valueOf(a));
		}

	}

	/**
	 * 删除商品
	 */
	private void deleteGoods(String cartId, final int position) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("cart_id", cartId);
		AsyncHttpUtil.post("https://api.shop.example/api/index.php?act=member_cart&op=cart_del", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getString("repCode").equals("00")) {
								showToast(obj.getString("repMsg"));
								goodsBean = FastJsonUtils.parseObject(
										obj.getString("listData"),
										SYWCartNumberChangeBean.class);
								Intent intent = new Intent();
								intent.putExtra("Num",
										goodsBean.getGoods_count());
								intent.putExtra("Money",
										goodsBean.getPrice_number());
								intent.setAction("GoodsNum");
								getActivity().sendBroadcast(intent);// 广播更改富根页面数值
								setTitle("购物清单" + "("
										+ goodsBean.getGoods_count()
										+ getActivity().getString(R.string.__));

							} else {
								showToast(obj.getString("repMsg"));
							}

							// myBean takes the response totals whatever repCode was, so the
							// all-selected branch of onLeftClick shows them.
							myBean = FastJsonUtils.parseObject(obj
									.getString("listData"),
									SYWCartNumberChangeBean.class);

						} catch (JSONException e) {
							e.printStackTrace();
						}

						YLXCartBean bean = FastJsonUtils.parseObject(content,
								YLXCartBean.class);
						if ("00".equals(bean.getRepCode())) {
							// ListView only holds views for visible rows, so the child index is
							// position minus the first visible position. For example, position 7
							// with first visible position 5 is child 2.
							final View vi = mListView.getChildAt(position
									- mListView.getFirstVisiblePosition());
							// Slides the row 50 px to the right and then off to the left by its
							// own width over 600 ms; the list data changes only when the animation
							// ends.
							ObjectAnimator oo = ObjectAnimator.ofFloat(vi,
									"translationX", 0f, 50f, -vi.getWidth());
							oo.setDuration(600);
							oo.start();
							oo.addListener(new AnimatorListenerAdapter() {

								@Override
								public void onAnimationStart(Animator animation) {

								}

								@Override
								public void onAnimationEnd(Animator animation) {
									// Moves every selection flag above the deleted position down
									// one key. For example, deleting position 2 copies key 3 into
									// 2 and key 4 into 3. This relies on the keys running without
									// gaps from 0 to size-1.
									for (Map.Entry<Integer, Boolean> entry : adapter
											.getMap().entrySet()) {
										int i = entry.getKey();
										if (i > position) {
											adapter.getMap().put(i - 1,
													adapter.getMap().get(i));
										}
									}
									// After the shift the highest key is a leftover copy, so it is
									// removed to keep the map the same size as the list.
									adapter.getMap().remove(
											adapter.getMap().size() - 1);
									// The row is removed from bean only after the map has been
									// shifted, so map keys and list indexes line up again.
									CartFragment.this.bean.getCart_list()
											.remove(CartFragment.this.bean
													.getCart_list()
													.get(position));

									// Row views are recycled, so the translation is reset or the
									// slid-off offset would carry over to another row.
									vi.setTranslationX(0);

									/**
									 * 重新计算 购物车
									 */
									onLeftClick(-1);
									adapter.setData(CartFragment.this.bean
											.getCart_list());
									adapter.notifyDataSetChanged();

									// When the last row is gone, the title, select-all bar, edit
									// toggle and placeholder are reset to the empty-cart state.
									if (CartFragment.this.bean.getCart_list()
											.size() == 0) {
										setTitle(getActivity()
												.getString(
														R.string.cart_goods_is_null));
										all_select_re.setVisibility(View.GONE);
										// 当购物清单中没有数据时购物编辑也需要清空
										setRightText(getActivity().getString(
												R.string._complit));
										setRightTextColor();
										check();
									}
								}
							});
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after both success and failure, so the progress dialog is
						// always dismissed.
						disProgressDialog();
					}
				});
	}

	/**
	 * Handles only the select-all layout, and only with network available. Tapping it either
	 * clears or sets the flag for every adapter position, then mirrors the image's state onto the
	 * layout and recalculates the totals.
	 */
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.all_select_layout:
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				showToast("您的网络不可用！");
				return;
			}

			if (mAllSelectLayout.isSelected()) {
				mAllSelectImg.setSelected(false);

				for (int i = 0; i < adapter.getCount(); i++) {
					adapter.getMap().put(i, false);
				}
				adapter.notifyDataSetChanged();
			} else {
				mAllSelectImg.setSelected(true);

				for (int i = 0; i < adapter.getCount(); i++) {
					adapter.getMap().put(i, true);
				}
				adapter.notifyDataSetChanged();
			}
			mAllSelectLayout.setSelected(mAllSelectImg.isSelected());

			onLeftClick(-1);
			break;

		default:
			break;
		}
	}

	public void onPause() {
		super.onPause();
		// Pairs with registerRe in onResume; each resume registers re again.
		getActivity().unregisterReceiver(re);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(myRe);
		getActivity().unregisterReceiver(myBr);
	}

	private void registerRe() {
		IntentFilter intent = new IntentFilter();
		intent.addAction("name");
		getActivity().registerReceiver(re, intent);
	}

	public class ReCart extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Sets the title to the community name stored in shared preferences.
			if (intent.getAction().equals("name")) {
				title = mApplication.getInstance().getBaseSharePreference()
						.readCommunityName();
				setTitle(title);

			}

		}

	}

	/**
	 * 用于ui显示
	 */
	public void onDelete(int i) {
		// Deletes without a confirmation dialog, unlike onMinusClick.
		deleteGoods(bean.getCart_list().get(i).getCart_id(), i);
	}

	@Override
	public void onLeftClick(int aa) {
		// 当全选被选中的时候可以获取到商品数量 和总价格number
		boolean bool = true;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (!(adapter.getMap().get(i) != null && adapter.getMap().get(i))) {
				bool = false;
			}
		}
		if (!bool) {
			mAllSelectLayout.setSelected(false);

			double myPrice = 0;
			int number = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getMap().get(i) != null && adapter.getMap().get(i)) {
					number += Integer.parseInt(bean.getCart_list().get(i)
							.getGoods_num());
					myPrice += selectPrice(i);
				}
			}

			if (number == 0) {
				enter.setText(R.string.jiesuan);
			} else {
				enter.setText(getString(R.string.jisuan1) + number
						+ getString(R.string.__));
			}
			// Two-decimal formatting; for example, row sums 12.5 and 3 show as "15.50".
			DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
			setPrice(mTotalPrice, getActivity().getString(R.string.money)
					+ df.format(myPrice));
		} else {
			mAllSelectLayout.setSelected(true);
			// 直接从当前选中的清单数据中获取到需要的数据
			if ("0".equals(myBean.getGoods_count())
					|| myBean.getGoods_count() == null
					|| myBean.getGoods_count().equals("")) {
				enter.setText(R.string.jiesuan);
			} else {
				enter.setText(getString(R.string.jisuan1)
						+ myBean.getGoods_count() + getString(R.string.__));
			}
			setPrice(mTotalPrice, getActivity().getString(R.string.money)
					+ myBean.getPrice_number());
		}

	}

	/**
	 * Row subtotal from goods_sum; a non-numeric value makes parseDouble throw.
	 */
	private double selectPrice(int i) {
		return Double.parseDouble(bean.getCart_list().get(i)
				.getGoods_sum());
	}

	/**
	 * 设置总价格清单 清单
	 */
	private void setPrice(TextView t, String souce) {
		t.setText(souce);

	}

	/**
	 * 购物车商品编辑 数量
	 */
	private void updateCartNum(final int i, final String num) {
		// Posts the new quantity for the row's cart_id. On "00" the totals are broadcast, the
		// row's quantity and subtotal are written into bean, and the list and totals are
		// refreshed.
		String cartId = bean.getCart_list().get(i).getCart_id();

		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("cart_id", cartId);
		params.put("quantity", num);
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		AsyncHttpUtil.post("https://api.shop.example/api/index.php?act=member_cart&op=cart_edit_quantity",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// myBean is replaced before repCode is checked, so it holds whatever
							// listData the server returned.
							myBean = FastJsonUtils.parseObject(
									obj.getString("listData"),
									SYWCartNumberChangeBean.class);
							if ("00".equals(obj.getString("repCode"))) {
								Intent intent = new Intent();
								intent.putExtra("Num", myBean.getGoods_count());
								intent.putExtra("Money",
										myBean.getPrice_number());
								intent.setAction("GoodsNum");
								getActivity().sendBroadcast(intent);// 广播更改富根页面数值
								// 走到这一步后说明数量修改成功
								bean.getCart_list()
										.get(i)
										.setGoods_num(
												"".equals(num) ? "1" : num);
								bean.getCart_list()
										.get(i)
										.setGoods_sum(
												myBean.getTotal_price());

								adapter.setData(bean.getCart_list());
								adapter.notifyDataSetChanged();
								onLeftClick(-1);
							} else {
								showToast(obj.getString("repMsg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						disProgressDialog();
					}
				});
	}

	public void onNumUpdate(int i, final String num) {
		// Adapter callback that sends the new quantity straight to the server.
		updateCartNum(i, num);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fling and touch scrolling set the adapter's scroll flag; idle clears it.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			adapter.setScroll(true);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			adapter.setScroll(false);
			break;
		}
	}

	/**
	 * On the custom action registered in initData, resets the right-hand edit toggle, leaves edit
	 * mode and reloads the cart.
	 */
	class MyRe extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			setRightTitle();
			YLX_CartAdapter.isSuccess = false;
			QueryCart();
		}

	}

	/**
	 * Opens the inline quantity editor prefilled with the row's quantity and stores the row
	 * position in the confirm button's tag.
	 */
	public void showDialog(int i) {
		ShowKeyboard(num_update_et);
		num_update_layout.setVisibility(View.VISIBLE);
		num_update_et.setText(bean.getCart_list().get(i).getGoods_num());
		num_update_et.setTag(bean.getCart_list().get(i).getGoods_num());
		num_update_tv.setTag(i);
	}

	/**
	 * 键盘显示
	 * 
	 * @param editText
	 * 
	 */
	public void ShowKeyboard(final EditText editText) {
		// Requests the soft keyboard from a Timer thread 998 ms later instead of immediately.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}

		}, 998);
	}

	/**
	 * 
	 * 得到购物清单的列表数据
	 */
	public void QueryCart() {
		RequestParams params = new RequestParams();
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		AsyncHttpUtil.post("https://api.shop.example/api/index.php?act=member_cart&op=cart_stat",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Log.e("tag--", content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getString("repCode").equals("00")) {

								myBean = FastJsonUtils.parseObject(
										obj.getString("listData"),
										SYWCartNumberChangeBean.class);

								Intent intent = new Intent();
								Log.e("tag", "查询:" + myBean.getGoods_count());
								intent.putExtra("Num", myBean.getGoods_count());
								intent.putExtra("Money",
										myBean.getPrice_number());
								intent.setAction("GoodsNum");
								getActivity().sendBroadcast(intent);// 广播更改富根页面数值
								getData();

							} else {
								showToast(obj.getString("repMsg"));
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
	}

	/**
	 * 设置右上角标题
	 */
	private void setRightTitle() {
		setRightText(getActivity().getString(R.string._complit));// 标题切换
		setRightTextColor();
		// 完成
		setRightTextListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (getActivity().getString(R.string._complit)
						.equals(getRightTextString())) {
					setRightText("完成");
					YLX_CartAdapter.isSuccess = true;
				} else {
					YLX_CartAdapter.isSuccess = false;
					setRightText(getActivity().getString(R.string._complit));
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Registers myBr for its custom action; it is unregistered in onDestroyView.
	 */
	private void myBroadRe() {

		IntentFilter intent = new IntentFilter();
		intent.addAction("canglaoshi");
		getActivity().registerReceiver(myBr, intent);

	}

	/**
	 * Leaves edit mode and reloads the cart when its action is received.
	 */
	public class myBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			YLX_CartAdapter.isSuccess = false;
			QueryCart();
		}
	}

	/**
	 * Opens a new promotion popup at the bottom of the activity's rl_main view. Each popup shares
	 * fw, so the checked state carries over between openings.
	 */
	public void huodong(int i) {
		showToast("活动" + i);
		menuWindow = new HuoDongPopupWindow(getActivity(), fw);
		menuWindow.showAtLocation((View) getActivity().findViewById(R.id.rl_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Bottom popup listing the promotion entries, with at most one entry checked.
	 */
	public class HuoDongPopupWindow extends PopupWindow {
		private View mMenuView;
		private Button btn_cancel;
		private MyListView list;
		private PopopHuoDongAdapter adapter;

		public HuoDongPopupWindow(Activity context, List<LJP_FuWuBean> bean) {
			super(context);

			// Resolves to this inner class's empty initData, not the fragment's initData.
			initData();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.alert_dialog_huodong, null);
			btn_cancel = (Button) mMenuView
					.findViewById(R.id.huodong_btn_cancel);
			list = (MyListView) mMenuView
					.findViewById(R.id.huodong_popup_fuwu_list);
			// This field hides the fragment's adapter, so inside the popup "adapter" means the
			// promotion adapter.
			adapter = new PopopHuoDongAdapter(context);
			adapter.setData(bean);
			list.setAdapter(adapter);

			btn_cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dismiss();
				}
			});
			// 当中间list控件中的条目被点击时,选中其中一个,并选中对应的单选框
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// First clears every checked box among the list's children and resets the fw
					// entry of the same index to "0", then toggles the tapped entry. An entry that
					// was already checked is reset by the loop and then checked again, so tapping
					// it leaves it checked.
					CheckBox check = (CheckBox) view
							.findViewById(R.id.huodong_item_check);
					/*
					 * 点击的时候循环判断当前点击的条目是否是选中的, isCheck字段来判断
					 */
					for (int i = 0; i < list.getCount(); i++) {

						ViewGroup group = (ViewGroup) list.getChildAt(i);

						for (int a = 0; a < group.getChildCount(); a++) {
							if (group.getChildAt(a) instanceof CheckBox) {
								CheckBox box = (CheckBox) group.getChildAt(a);
								if (box.isChecked()) {
									box.setChecked(false);
									fw.get(i).setIsCheck("0");
								}
							}
						}
					}

					if (fw.get(position).getIsCheck().equals("1")) {
						fw.get(position).setIsCheck("0");
						check.setChecked(false);
					} else {
						fw.get(position).setIsCheck("1");
						check.setChecked(true);
					}

					adapter.notifyDataSetChanged();

				}
			});
			// 设置SelectPicPopupWindow的View
			this.setContentView(mMenuView);
			// 设置SelectPicPopupWindow弹出窗体的宽
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置SelectPicPopupWindow弹出窗体的高
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置SelectPicPopupWindow弹出窗体可点击
			this.setFocusable(true);
			// 设置SelectPicPopupWindow弹出窗体动画效果
			this.setAnimationStyle(R.style.AnimBottom);
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// 设置SelectPicPopupWindow弹出窗体的背景
			this.setBackgroundDrawable(dw);
			// On release, a touch above the top of pop_layout dismisses the popup. Returning true
			// consumes every touch on the content view.
			mMenuView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {

					int height = mMenuView.findViewById(R.id.pop_layout)
							.getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});
		}

		/**
		 * Empty; only the constructor calls it.
		 */
		private void initData() {

		}

	}
}
