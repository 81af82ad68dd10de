/*
 * Shows one product's detail page and lets the user favorite it, share it, add it to the cart or
 * buy it now. getData2 posts the goods id, store id and user id, parses listData with Gson into
 * goodsBean, and fills the slider, prices, promotion row, spec summary, favorite state and up to
 * three service badges. getLookData fetches a recommendation list and inflates one item view per
 * entry into a horizontal row. Clicks on the page dispatch the favorite, cart and popup actions.
 * The inner GuiGePopupWindow shares goodsNum, goods_id and goodsBean with the fragment, so picking
 * another spec value reloads the details through getData2, which then calls the popup's update().
 * setGoodsData supplies goods_id, shopId and gbId, which every request reads, so it is expected to
 * run before initData.
 */
package com.elmedex.baoliyoujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elmedex.adapter.BuyAndBuyAdapter;
import com.elmedex.adapter.PopopStandardAdapter;
import com.elmedex.baoliyoujia.activity.GoodsDetails_me;
import com.elmedex.baoliyoujia.activity.LikeActivity;
import com.elmedex.baoliyoujia.activity.LoginActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.bean.CommonBean;
import com.elmedex.baoliyoujia.bean.LJPGoodsDetailBean;
import com.elmedex.baoliyoujia.bean.LJP_FuWuBean;
import com.elmedex.baoliyoujia.bean.SYWCartNumberChangeBean;
import com.elmedex.baoliyoujia.bean.Specs;
import com.elmedex.baoliyoujia.bean.ValueName;
import com.elmedex.baoliyoujia.inter.onGoodDetailsInter;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.DensityUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.IsLoginUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.elmedex.baoliyoujia.view.HorizontalListView;
import com.elmedex.baoliyoujia.view.HuoDongPicPopupWindow;
import com.elmedex.baoliyoujia.view.MyListView;
import com.elmedex.baoliyoujia.view.SelectPicPopupWindow;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Also receives adapter callbacks from BuyAndBuyAdapter for the "buy and buy" list; slider clicks
 * arrive through OnSliderClickListener.
 */
public class GoodsGoodsFragment_me extends BaseFragment implements
		BaseSliderView.OnSliderClickListener,BuyAndBuyAdapter.OnMybuyClickListener,Serializable {

	private SliderLayout slider;
	/**
	 * Filled by getData from the response's imageList array; entries are appended with add, one
	 * per array element.
	 */
	private List<String> mSlider_list = new ArrayList<String>();
	// 保存宝贝
	private LinearLayout collect;
	/**
	 * Only "1" and "2" are acted on. The server's favorite flag sets it, and the favorite button
	 * flips it on each tap.
	 */
	private String isCollect = "2";// 1为收藏，2为没收藏
	/**
	 * Set to the server's success code "00" after a favorite add or remove returns successfully;
	 * it stays "-1" until then.
	 */
	private String isSucCollect = "-1";// 保存收藏操作状态，默认未操作。
	private TextView title, price, price_pre;
	private ImageView right_menu;
	private LinearLayout share;// 分享
	private View view;
	/**
	 * Returned by setViewClick in initListener; getData2 sets it selected when the stock count is
	 * "0", which marks the product as out of stock.
	 */
	private View cartView;// 添加购物车
	private TextView cartnum;
	private LinearLayout activiti_ll;// 促销

	private LinearLayout standard_linear;// 选择规格LinearLayout
	private TextView goods_select_tv;// 选择的规格

	private HorizontalListView hLv_Buy;// 猜你喜欢 HORIZONTAL_LIST_VIEW
	private HorizontalListView hLv_Look;// 看了又看 HORIZONTAL_LIST_VIEW

	private List<CommonBean> buyList = new ArrayList<CommonBean>();
	private List<CommonBean> seeList = new ArrayList<CommonBean>();
	private BuyAndBuyAdapter buyadapter;

	private int horlvPage = 1;// 猜你喜欢的页数
	/**
	 * getLookData compares this to 1 to decide whether the new page is added fresh or after the
	 * existing entries in seeList.
	 */
	private int horlvlookPage = 1;// 看了又看的页数

	private TextView goods_jingle_tv;// 商品简介

	private Button pay;// 立即购买
	private onGoodDetailsInter inter;

	private TextView price_bo;// 总价格

	private TextView goods_fac;// 收藏
	private ImageView goods_fa;// 收藏

	/**
	 * shopId and gbId come from setGoodsData; gbId is the id the favorite add/remove calls send,
	 * and the spec popup overwrites it when another variant is chosen.
	 */
	private String shopId;
	private String gbId;
	/**
	 * Starts as an empty bean in initData and is replaced by the parsed listData on each
	 * successful getData2 response; the share, cart and popup handlers read whatever it currently
	 * holds.
	 */
	private LJPGoodsDetailBean goodsBean;
	private TextView activity1;// 活动
	HuoDongPicPopupWindow huodong;
	private TextView price_textview;// 原价

	SelectPicPopupWindow menuWindow;
	private LinearLayout fuwu;
	private LinearLayout goods_fuwu_linear;
	private String goods_id;
	/**
	 * Screen height in pixels, passed to the service and promotion popups and used for the spec
	 * popup's 3/4 height.
	 */
	private int screenHeight;
	/**
	 * Purchase quantity shared by the spec popup's minus/plus buttons, addCart and the buy-now
	 * button; it starts at 1 and the popup keeps it between 1 and the stock count.
	 */
	private int goodsNum = 1;

	GuiGePopupWindow standardWindow;
	/**
	 * Same list reference as goodsBean.specs after a load that carried specs; handed to each new
	 * spec popup.
	 */
	private List<Specs> specs;
	
	private SYWCartNumberChangeBean myBean;

	private LJP_FuWuBean serviceBean;
	private List<LJP_FuWuBean> serviceList;
	private ImageView iv_goodspic;

	/**
	 * Result of getData's FastJson parse; supplies stock, activity and favorite fields for that
	 * older response format.
	 */
	private CommonBean parseObject, bean;
	/**
	 * HorizontalScrollView控件
	 */
	private HorizontalScrollView mlookHScrollView;
	/**
	 * LinearLayout每一项的高度
	 */
	private int lookheight;
	/**
	 * 装载大家都在看的子布局
	 */
	private LinearLayout mlookLinearLayout;

	/**
	 * Inflates the page layout and binds every widget field; listeners are attached separately in
	 * initListener.
	 */
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_goods_goods_me, null);
		slider = (SliderLayout) view.findViewById(R.id.goods_details_slider);
		cartnum = (TextView) view.findViewById(R.id.tv_goods_goods_cartnum);
		title = (TextView) view.findViewById(R.id.goods_goods_title);
		collect = (LinearLayout) view.findViewById(R.id.goods_goods_collect);
		price = (TextView) view.findViewById(R.id.goods_goods_price);
		price_pre = (TextView) view.findViewById(R.id.goods_goods_price_pre);
		share = (LinearLayout) view.findViewById(R.id.goods_goods_share);
		activiti_ll = (LinearLayout) view.findViewById(R.id.cuxiao_goods_ll);
		standard_linear = (LinearLayout) view
				.findViewById(R.id.goods_standard_linear);
		goods_select_tv = (TextView) view.findViewById(R.id.goods_select_tv);

		mlookHScrollView = (HorizontalScrollView) view
				.findViewById(R.id.mlookHScrollView);
		mlookLinearLayout = (LinearLayout) view
				.findViewById(R.id.mlookLinearLayout);

		goods_jingle_tv = (TextView) view.findViewById(R.id.goods_jingle_tv);

		pay = (Button) view.findViewById(R.id.goods_goods_pay); // 立即购买
		price_bo = (TextView) view.findViewById(R.id.goods_goods_price_bo); // 总价格

		goods_fac = (TextView) view.findViewById(R.id.goods_goods_fac);// 收藏
		goods_fa = (ImageView) view.findViewById(R.id.goods_goods_fa);// 收藏
		activity1 = (TextView) view.findViewById(R.id.goods_goods_name_tv);// 活动
		price_textview = (TextView) view
				.findViewById(R.id.goods_goods_price_textview);// 原价
		fuwu = (LinearLayout) view.findViewById(R.id.fuwujieshao);
		goods_fuwu_linear = (LinearLayout) view
				.findViewById(R.id.goods_fuwu_linear);

		return view;
	}

	/**
	 * The share, favorite, cart and buy-now ids go through setViewClick; the service, spec and
	 * promotion rows get this fragment as their listener directly. All seven ids are cases in
	 * OnViewClick.
	 */
	@Override
	protected void initListener() {
		setViewClick(R.id.goods_goods_share);

		setViewClick(R.id.goods_goods_collect);

		// The cart view is kept so the detail response can change its selected state and
		// visibility later.
		cartView = setViewClick(R.id.goods_goods_cart);

		setViewClick(R.id.goods_goods_pay);

		fuwu.setOnClickListener(this);

		standard_linear.setOnClickListener(this);

		activiti_ll.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
		// Stored once here because the popups need it after this method returns.
		screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;

		// The host activity must implement onGoodDetailsInter, otherwise this cast throws
		// ClassCastException.
		inter = (onGoodDetailsInter) getActivity();

		// 设置px与dp
		lookheight = (int) (300 * getResources().getDisplayMetrics().density + 0.5f);

		// setFlags replaces the paint's whole flag set with the strike-through flag, used here for
		// the crossed-out market prices.
		price_pre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
		price_textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
		// 初始化图片的bean类
		goodsBean = new LJPGoodsDetailBean();
		// 初始化网络请求对图片进行初始化网络请求数据。
		getData2();
		// Both requests are asynchronous and independent, so the detail and recommendation
		// responses can arrive in either order.
		getLookData();
	}

	// 使用网络请求
	private void getData2() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {

			showToast("您的网络不可用！");

		} else {
			// Cart count and total come from the server only for a logged-in user; otherwise the
			// bottom bar shows 0 and "¥ 0".
			if (IsLoginUtils.getInstance().getIsLogin()) {
				getGoodsCount();
			} else {
				cartnum.setText("0");
				price_bo.setText("¥ " + 0);
			}

			RequestParams params = new RequestParams();
			params.put("goods_id", goods_id);
			params.put("store_id", mApplication.getInstance()
					.getBaseSharePreference().readShopId());
			params.put("userid", mApplication.getInstance()
					.getBaseSharePreference().readUser());
			AsyncHttpUtil.post(
					"https://www.shop.example/api/index.php?act=goods&op=goods_detail", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								String responseString) {
							super.onSuccess(statusCode, responseString);
							try {
								// A missing listData or repCode key makes getString throw
								// JSONException, which the catch below swallows, so no widget is
								// updated.
								JSONObject obj = new JSONObject(responseString);
								Log.e("tag", responseString);
								JSONTokener jsont = new JSONTokener(obj
										.getString("listData"));
								// listData is handed to JSONTokener first; when it is a JSON array
								// rather than an object, the whole update, including the service
								// badges, is skipped.
								if (!(jsont.nextValue() instanceof JSONArray)) {
									// Product fields and favorite state are applied only for
									// repCode "00".
									if (obj.getString("repCode").equals("00")) {

										if (obj.getString("listData") != null
												&& !obj.getString("listData")
														.equals("")) {

											Gson gson = new Gson();
											goodsBean = gson.fromJson(obj.getString("listData"),
															LJPGoodsDetailBean.class);
											// A stock value of exactly "0" selects the cart view
											// to mark it out of stock; the view is made visible in
											// both branches.
											if (goodsBean.goods_info.goods_storage
													.equals("0")) {
												cartView.setSelected(true);
												cartView.setVisibility(View.VISIBLE);
											} else {
												cartView.setSelected(false);
												cartView.setVisibility(View.VISIBLE);
											}

											// The short description row appears only when
											// goods_jingle is non-empty; it is never hidden again
											// on a later reload.
											if (goodsBean.goods_info.goods_jingle != null && !goodsBean.goods_info.goods_jingle.equals("")) {
												goods_jingle_tv.setText(goodsBean.goods_info.goods_jingle);
												goods_jingle_tv.setVisibility(View.VISIBLE);
											}

											// Only the first promotion entry's toString is shown
											// in the row; the full list goes to the promotion
											// popup.
											if(goodsBean.mansong_server_list!=null && goodsBean.mansong_server_list.size()>0){
												activity1.setText(goodsBean.mansong_server_list.get(0).toString());
												activiti_ll.setVisibility(View.VISIBLE);
											}

											title.setText(goodsBean.goods_info.goods_name);

											// 赋值(商品价格、原价、详情数据、图片)
											price.setText("¥"+ goodsBean.goods_info.goods_price);
											price_pre.setVisibility(View.VISIBLE);
											price_pre.setText("原价  "+ goodsBean.goods_info.goods_marketprice);
											// A market price of "0.00" hides the crossed-out price
											// with INVISIBLE, which keeps its space in the layout.
											if("0.00".equals(goodsBean.goods_info.goods_marketprice)){
												price_pre.setVisibility(View.INVISIBLE);
											}

											// 赋值
											DefaultSliderView defaultSliderView = new DefaultSliderView(
													getActivity());
											// setSlider at the end of this block clears the slider
											// and rebuilds it with clickable, numbered slides.
											slider.removeAllSliders();
											for (int i = 0; i < goodsBean.goods_image.size(); i++) {
												defaultSliderView
														.image(goodsBean.goods_image
																.get(i));
												slider.addSlider(defaultSliderView);
											}
											// Builds the spec summary from every value whose
											// defaults field is "1". Example: color {red default,
											// blue} and size {M default} gives "red" "M" with each
											// name in quotes and followed by a space.
											StringBuffer str =  new StringBuffer();
											// When the response has no specs, the spec row is
											// hidden and the summary stays empty.
											if (goodsBean.specs != null) {
												specs = new ArrayList<Specs>();
												specs= goodsBean.specs;
												for (int i = 0; i < specs
														.size(); i++) {
													for (int j = 0; j < specs
															.get(i).value
															.size(); j++) {
														if (specs.get(i).value
																.get(j)
																.getDefaults()
																.equals("1")) {
															str.append("\"");
															str.append(specs
																	.get(i).value
																	.get(j)
																	.getSpecvalname());
															str.append("\" ");
														}
													}
												}
											}else{
												standard_linear.setVisibility(View.GONE);
											}
											goods_select_tv.setText(str);

											slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

											// After a variant change from the popup, this
											// refreshes the open popup's image, price, stock and
											// summary from the new goodsBean.
											if (standardWindow != null) {
												standardWindow.update();
											}
											
											setSlider();
										} else {
											showToast("获得数据失败");
										}

										// 判断当前商品是否被收藏

										if (IsLoginUtils.getInstance().getIsLogin()) {
											if (goodsBean.is_fav.equals("1")) {
												isCollect = "1";
												goods_fac.setText("已收藏");
												goods_fa.setImageResource(R.drawable.collect);
											} else if (goodsBean.is_fav.equals("2")) {
												isCollect = "2";
												goods_fac.setText("收藏");
												goods_fa.setImageResource(R.drawable.bookmarkx);
											}
										} else {
											goods_fac.setText("收藏");
											goods_fa.setImageResource(R.drawable.bookmarkx);
										}

									}

									// Runs whenever listData is not an array, whatever repCode
									// was, using the current goodsBean. At most three services are
									// shown: 5 services give 3 icon/title pairs, 2 give 2, and 0
									// hides the section.
									int x = 0;
									if (goodsBean.store_server.size() >= 3) {
										x = 3;
									} else {
										x = goodsBean.store_server.size();
									}
									if (goodsBean.store_server.size() == 0) {
										fuwu.setVisibility(View.GONE);
									} else {
										fuwu.setVisibility(View.VISIBLE);
									}
									// Clearing first keeps a reload from appending a second set of
									// badges.
									goods_fuwu_linear.removeAllViews();
									for (int i = 0; i < x; i++) {

										ImageView image = new ImageView(getActivity());
										TextView tv = new TextView(getActivity());
										// Each badge is a 30dp square icon, 10dp from the previous
										// pair and vertically centred, followed by a wrap-content
										// title 5dp to its right.
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 30),DensityUtil.dip2px(getActivity(), 30));
										lp.leftMargin=DensityUtil.dip2px(getActivity(), 10);
										lp.gravity = Gravity.CENTER_VERTICAL;
										image.setLayoutParams(lp);
										LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
										lp2.leftMargin=DensityUtil.dip2px(getActivity(), 5);
										tv.setLayoutParams(lp2);

										mApplication.getInstance().getImageLoader().displayImage(goodsBean.store_server.get(i).getImgurl(),image, mApplication.getInstance()
														.getOptions());
										tv.setText(goodsBean.store_server.get(i).getTitle());

										goods_fuwu_linear.addView(image);
										goods_fuwu_linear.addView(tv);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// A failed request changes no widget and shows no message.
						@Override
						public void onFailure(Throwable error,
								String responseString) {
							super.onFailure(error, responseString);

						}

						@Override
						public void onFinish() {
							super.onFinish();

						}
					});

		}
	}

	/**
	 * 添加图片进来
	 */
	private void setSlider() {
		if (goodsBean.goods_image != null && goodsBean.goods_image.size() > 0) {
			slider.removeAllSliders();
			int i = 0;
			for (i = 0; i < goodsBean.goods_image.size(); i++) {

				DefaultSliderView defaultSliderView = new DefaultSliderView(
						getActivity());
				defaultSliderView.image(goodsBean.goods_image.get(i))
						.setOnSliderClickListener(this);
				defaultSliderView.getBundle().putInt("position", i);
				slider.addSlider(defaultSliderView);
			}
			slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		}
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {

	}

	/**
	 * Detail loader for another response format. It sends reqCode, the device IMEI, community,
	 * shop and goodsId, and sends the user id only when logged in. It reads imageList, stock,
	 * activity and favorite fields from the response.
	 */
	private void getData() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {

			showToast("您的网络不可用！");

		} else {

			if (IsLoginUtils.getInstance().getIsLogin()) {
				getGoodsCount();
			} else {
				cartnum.setText("0");
				price_bo.setText("¥ " + 0);
			}

			RequestParams params = new RequestParams();
			params.put("reqCode", "0202");
			params.put("device", SystemUtil.getIMEI(getActivity()));
			params.put("deviceType", "android");
			params.put("sign", "");
			params.put("community", mApplication.getInstance()
					.getBaseSharePreference().readCommunityId());
			if (IsLoginUtils.getInstance().getIsLogin()) {
				params.put("user", mApplication.getInstance()
						.getBaseSharePreference().readUser());
			}

			params.put("shop", shopId);
			params.put("goodsId", gbId);

			AsyncHttpUtil.post("https://203.0.113.10:8080/app/product/getGoodsDetail.action", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								String responseString) {
							super.onSuccess(statusCode, responseString);
							try {
								JSONObject obj = new JSONObject(responseString);
								// The value is discarded, but a missing repMsg key throws here and
								// aborts the rest of the handler.
								obj.getString("repMsg");

								JSONArray jsonArray = obj
										.getJSONArray("imageList");
								for (int i = 0; i < jsonArray.length(); i++) {
									mSlider_list
											.add(jsonArray.get(i).toString());
								}

								parseObject = FastJsonUtils.parseObject(
										responseString, CommonBean.class);
								if (parseObject.getGoodsStock().equals("0")) {
									cartView.setSelected(true);
									cartView.setVisibility(View.VISIBLE);
								} else {
									cartView.setSelected(false);
									cartView.setVisibility(View.VISIBLE);
								}

								// The activity row is shown unless the name, remaining time and
								// title are all empty strings; its text is "name,remaining time",
								// for example "Sale,2h".
								if (parseObject.getActivityName().equals("")
										&& parseObject.getRemainingTime()
												.equals("")
										&& parseObject.getActivityTitle()
												.equals("")) {

								} else {

									activiti_ll.setVisibility(View.VISIBLE);
									activity1
											.setText(parseObject
													.getActivityName()
													+ ","
													+ parseObject
															.getRemainingTime());
								}
								if (IsLoginUtils.getInstance().getIsLogin()) {
									if (parseObject.getIsFavorite()
											.equals("1")) {
										isCollect = "1";
										goods_fac.setText("已收藏");
										goods_fa.setImageResource(R.drawable.collect);
									} else if (parseObject.getIsFavorite()
											.equals("2")) {
										isCollect = "2";
										goods_fac.setText("收藏");
										goods_fa.setImageResource(R.drawable.bookmarkx);
									}
								} else {
									goods_fac.setText("收藏");
									goods_fa.setImageResource(R.drawable.bookmarkx);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();

						}
					});
		}
	}

	List<CommonBean> objectsList;

	/**
	 * Without a network it shows a toast. Otherwise it posts the goods and store ids and parses
	 * listData into objectsList, then adds those items to seeList.
	 */
	private void getLookData() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {

			showToast("您的网络不可用！");

		} else {

			RequestParams params = new RequestParams();
			params.put("goods_id", goods_id);
			params.put("store_id", mApplication.getInstance()
					.getBaseSharePreference().readShopId());
			params.put("userid", mApplication.getInstance()
					.getBaseSharePreference().readUser());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=goods&op=goods_commend",
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								String responseString) {
							super.onSuccess(statusCode, responseString);
							try {
								JSONObject obj = new JSONObject(responseString);
								objectsList = FastJsonUtils
										.getObjectsList(obj
												.getString("listData"),
												CommonBean.class);
								// On page 1 the items are appended to seeList; on later pages they
								// are inserted at seeList's end, which is the same position.
								if (horlvlookPage == 1) {
									seeList.addAll(objectsList);
								} else {
									seeList.addAll(seeList.size(), objectsList);
								}
								
								// Inflates one item view per seeList index, binding each view to
								// objectsList at that same index.
								for (int i = 0; i < seeList.size(); i++) {
									initView(i,objectsList);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Closes the progress dialog whether the request succeeded or failed.
							disProgressDialog();
						}
					});
		}
	}

	/**
	 * Builds one recommendation item and appends it to mlookLinearLayout. The cart icon adds one
	 * unit, the item opens its detail page, and the like text opens LikeActivity.
	 */
	private void initView(final int position, final List<CommonBean> lookList) {
		//载入每一项布局
		View lookv = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_lookandlook2, null);
		//每一项的物件，直接在布局里面传了。
		LinearLayout ll_item_goods = (LinearLayout) lookv.findViewById(R.id.ll_item_goods);
		
		final ImageView goodspic = (ImageView) lookv.findViewById(R.id.look_iv);
		final ImageView goodsRe = (ImageView) lookv.findViewById(R.id.look_iv_bagIcon);
		final ImageView goodsNo = (ImageView) lookv.findViewById(R.id.look_iv_guang);
		final ImageView goods_cart = (ImageView) lookv.findViewById(R.id.look_cart);
		final TextView goods_title = (TextView) lookv.findViewById(R.id.look_title);
		final TextView goods_price = (TextView) lookv.findViewById(R.id.look_price);
		final TextView goods_price_pre = (TextView) lookv.findViewById(R.id.look_price_textview);
		final TextView goods_buy_num = (TextView) lookv.findViewById(R.id.look_person_num_buy);
		final TextView goods_like = (TextView)lookv.findViewById(R.id.look_like);
		
		View view_Line = lookv.findViewById(R.id.view_goods2);
		
		// Opens another detail screen for this item's goods id, using the current store id from
		// preferences.
		ll_item_goods.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),GoodsDetails_me.class);
				intent.putExtra("goodsId", lookList.get(position).getGoods_id());
				intent.putExtra("shopId", mApplication.getInstance().getBaseSharePreference().readShopId());
				startActivity(intent);
			}
		});
		
		// Adds a fixed quantity of "1" through addCart2, independent of the goodsNum field, and
		// only when logged in at the moment of the check.
		goods_cart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String goodsNum = "1";
				if (IsLoginUtils.getInstance().getIsLogin()) {
					addCart2(lookList.get(position).getGoods_id(),goodsNum);
				} else {
					startActivity(LoginActivity.class);
					if (IsLoginUtils.getInstance().getIsLogin()) {
						addCart2(lookList.get(position).getGoods_id(),goodsNum);
					}
				}
			}
		});
		
		// Reads seeList at this position, while the other two listeners read the list passed in.
		goods_like.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),LikeActivity.class);
				intent.putExtra("goodsId", seeList.get(position).getGbId());
				intent.putExtra("shopId", seeList.get(position).getShopId());
				startActivity(intent);
			}
		});
		
		//添加view进入hSvLinearLayout的子布局中
		mlookLinearLayout.addView(lookv);
		// Layout params are read only after addView, because the item was inflated without a
		// parent and LinearLayout supplies its default LinearLayout.LayoutParams when the child is
		// added.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)lookv.getLayoutParams();
		//设置控件的宽高
		params.height = lookheight;
		// Two items fill the screen width: at 1080px wide each item is 1080 / 2 - 2 = 538px.
		params.width = getResources().getDisplayMetrics().widthPixels / 2 -2;
		
		if(position == 0){
			view_Line.setVisibility(View.VISIBLE);
			view_Line.setBackgroundColor(0xFFF);
		}else{
			view_Line.setVisibility(View.VISIBLE);
			
		}
		
		lookv.setLayoutParams(params);
		// Both badge images are hidden for every recommendation item.
		goodsNo.setVisibility(View.GONE);
		goodsRe.setVisibility(View.GONE);
		goods_price_pre.setVisibility(View.VISIBLE);
		goods_price_pre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
		goods_price_pre.setText("¥ " + lookList.get(position).getGoods_marketprice());
		goods_price.setText("¥ " + lookList.get(position).getGoods_price());
		mApplication
				.getInstance()
				.getImageLoader()
				.displayImage(
						lookList.get(position).getGoods_image_url(),
						goodspic,
						mApplication.getInstance().getOptions());
	}
	
	/**
	 * The switch covers the ids registered in initListener.
	 */
	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.goods_goods_pay:
			// Buy now puts goodsNum of the current goods into the cart, for example 2 becomes "2";
			// addCart3 then opens MainActivity on success.
			addCart3(goods_id, goodsNum + "");
			break;

		case R.id.goods_goods_collect:
			// The "store" broadcast is sent on every favorite tap, before the login check.
			Intent intent = new Intent();
			intent.setAction("store");
			getActivity().sendBroadcast(intent);
			if (IsLoginUtils.getInstance().getIsLogin()) {
				// isCollect flips as soon as the request is sent. The label and icon change only
				// when the server answers "00". Both calls use gbId as the goods id.
				if (isCollect.equals("1")) {
					cancelSava(shopId, gbId);
					isCollect = "2";
				} else if (isCollect.equals("2")) {
					savegoods(shopId, gbId);
					isCollect = "1";
				}

			} else {
				startActivity(LoginActivity.class);
				if (IsLoginUtils.getInstance().getIsLogin()) {
					if (isCollect.equals("1")) {
						cancelSava(shopId, gbId);
						isCollect = "2";
					} else if (isCollect.equals("2")) {
						savegoods(shopId, gbId);
						isCollect = "1";
					}
				}

			}

			break;

		case R.id.goods_goods_share:
			// Every share field comes from the last loaded goodsBean, and the site name comes from
			// the app name string.
			ShareSDK.initSDK(getActivity());

			OnekeyShare oks = new OnekeyShare();

			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			oks.setTitle(goodsBean.share_title);
			oks.setTitleUrl(goodsBean.share_link_url);
			oks.setText(goodsBean.share_content);
			oks.setImageUrl(goodsBean.share_img_url);
			oks.setUrl(goodsBean.share_link_url);
			oks.setComment(goodsBean.share_content);
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl(goodsBean.share_link_url);

			oks.show(getActivity());

			break;

		case R.id.goods_goods_cart:

			// Taps do nothing when stock is "0". Otherwise the goods id from the loaded detail is
			// added with the current goodsNum, which addCart reads from the field.
			if (!goodsBean.goods_info.goods_storage.equals("0")) {
				cartView.setSelected(false);
				String goodsId = goodsBean.goods_info.goods_id;

				if (IsLoginUtils.getInstance().getIsLogin()) {
					addCart(goodsId);
				} else {
					startActivity(LoginActivity.class);
					if (IsLoginUtils.getInstance().getIsLogin()) {
						addCart(goodsId);
					}
				}
			}
			break;

		case R.id.fuwujieshao:
			// Both info popups are anchored to the activity's goods_goods view at the bottom
			// centre and get the screen height.
			menuWindow = new SelectPicPopupWindow(getActivity(),
					goodsBean.store_server, screenHeight);
			// 显示窗口
			menuWindow.showAtLocation((View) getActivity().findViewById(R.id.goods_goods),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;

		case R.id.cuxiao_goods_ll:
			huodong = new HuoDongPicPopupWindow(getActivity(),
					goodsBean.mansong_server_list, screenHeight);
			// 显示窗口
			huodong.showAtLocation((View) getActivity().findViewById(R.id.goods_goods),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
			
		case R.id.goods_standard_linear:
			// A new popup is built on each tap and kept in standardWindow, so a later getData2
			// response can refresh it.
			standardWindow = new GuiGePopupWindow(getActivity(), specs);
			// 显示窗口
			standardWindow.showAtLocation(
					(View) getActivity().findViewById(R.id.goods_goods),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;

		default:
			break;
		}
	}

	/**
	 * Sends fav_id as the goods id. The shopId argument is not sent; the store id comes from
	 * preferences. On "00" the button returns to the unfavorited state, and every reply message is
	 * shown as a toast.
	 */
	private void cancelSava(String shopId, String goodsId) {
		showProgressDialog();
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {

			showToast("您的网络不可用！");

		} else {
			RequestParams params = new RequestParams();
			params.put("userid", mApplication.getInstance()
					.getBaseSharePreference().readUser());
			params.put("store_id", mApplication.getInstance()
					.getBaseSharePreference().readShopId());
			params.put("fav_id", goodsId);
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_favorites&op=favorites_del", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								String responseString) {
							super.onSuccess(statusCode, responseString);
							try {
								JSONObject obj = new JSONObject(responseString);
								showToast(obj.getString("repMsg"));
								if (obj.getString("repCode").equals("00")) {
									isSucCollect = "00";
									goods_fac.setText("收藏");
									goods_fa.setImageResource(R.drawable.bookmarkx);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error,
								String responseString) {
							super.onFailure(error, responseString);

						}

						@Override
						public void onFinish() {
							super.onFinish();
							disProgressDialog();
						}
					});
		}
	}

	/**
	 * Mirror of cancelSava for adding: it sends goods_id and on "00" switches the button to the
	 * favorited label and icon.
	 */
	private void savegoods(String shopId, String goodsId) {
		showProgressDialog();
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {

			showToast("您的网络不可用！");

		} else {
			RequestParams params = new RequestParams();
			params.put("userid", mApplication.getInstance()
					.getBaseSharePreference().readUser());
			params.put("store_id", mApplication.getInstance()
					.getBaseSharePreference().readShopId());
			params.put("goods_id", goodsId);
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_favorites&op=favorites_add", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								String responseString) {
							super.onSuccess(statusCode, responseString);
							try {
								JSONObject obj = new JSONObject(responseString);
								showToast(obj.getString("repMsg"));
								if (obj.getString("repCode").equals("00")) {
									isSucCollect = "00";
									goods_fac.setText("已收藏");
									goods_fa.setImageResource(R.drawable.collect);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error,
								String responseString) {
							super.onFailure(error, responseString);

						}

						@Override
						public void onFinish() {
							super.onFinish();
							disProgressDialog();
						}
					});
		}
	}

	/**
	 * Reads the cart's item count and total price for the user and store from listData and writes
	 * them to the bottom bar.
	 */
	private void getGoodsCount() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {

			showToast("您的网络不可用！");

		} else {
			RequestParams params = new RequestParams();
			params.put("store_id", mApplication.getInstance()
					.getBaseSharePreference().readShopId());
			params.put("userid", mApplication.getInstance()
					.getBaseSharePreference().readUser());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_cart&op=cart_stat",
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								String responseString) {
							super.onSuccess(statusCode, responseString);
							try {
								JSONObject obj = new JSONObject(responseString);
								
								myBean = FastJsonUtils.parseObject(
										obj.getString("listData"),
										SYWCartNumberChangeBean.class);
								cartnum.setText(myBean.getGoods_count());
								price_bo.setText("¥ " + myBean.getPrice_number());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}
					});
		}
	}

	/**
	 * 选择规格弹框
	 */
	public class GuiGePopupWindow extends PopupWindow implements PopopStandardAdapter.onPopupClickListener {

		/**
		 * standard is the popup's root view; its touch listener below uses pop_layout's top edge
		 * to detect taps outside the panel.
		 */
		private View standard;
		private ImageView pic;
		private TextView price;
		private TextView repertory;
		private TextView tv;
		private TextView goodNum;
		private LinearLayout minus;
		private LinearLayout plus;

		private ImageView goods_img_minus;

		private Button guige_add_cart_btn;
		private Button guige_now_buy_btn;

		private RelativeLayout goods_guige_popup_relative;
		private ImageView btn_cancel;

		private MyListView list;
		private LinearLayout linear;

		private PopopStandardAdapter adapter;

		/**
		 * Builds the spec popup from goodsBean, the passed specs and goodsNum, wires the quantity,
		 * add-to-cart, buy-now and close controls, and sets itself as the spec adapter's click
		 * callback.
		 */
		@SuppressWarnings("deprecation")
		public GuiGePopupWindow(Activity context, List<Specs> specs) {
			super(context);

			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			standard = mInflater.inflate(R.layout.alert_dialog_standard, null);
			pic = (ImageView) standard.findViewById(R.id.standard_popup_goods_pic);
			price = (TextView) standard.findViewById(R.id.standard_popup_tv_price);
			repertory = (TextView) standard.findViewById(R.id.standard_popup_tv_repertory);
			tv = (TextView) standard.findViewById(R.id.standard_popup_tv);
			goodNum = (TextView) standard.findViewById(R.id.goods_goods_num);
			minus = (LinearLayout) standard.findViewById(R.id.goods_left_minus);
			plus = (LinearLayout) standard.findViewById(R.id.goods_left_plus);
			goods_img_minus = (ImageView) standard.findViewById(R.id.goods_img_minus);
			guige_add_cart_btn = (Button) standard.findViewById(R.id.guige_add_cart_btn);
			guige_now_buy_btn = (Button) standard.findViewById(R.id.guige_now_buy_btn);
			goods_guige_popup_relative = (RelativeLayout) standard.findViewById(R.id.goods_guige_popup_relative);
			btn_cancel = (ImageView) standard.findViewById(R.id.standard_img_cancel);
			list = (MyListView) standard.findViewById(R.id.standard_popup_list);
			linear = (LinearLayout) standard.findViewById(R.id.pop_layout);

			// 设置弹框布局的高度
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linear.getLayoutParams();
			// The panel takes three quarters of the screen, with integer division first: 1920px
			// gives 480 × 3 = 1440px, and 1921 also gives 1440.
			linearParams.height = (screenHeight / 4) * 3;
			linear.setLayoutParams(linearParams);

			// 定义图片加载器，并传入图片相关的参数
			mApplication
					.getInstance()
					.getImageLoader()
					.displayImage(
							goodsBean.goods_image.get(0),
							pic,
							mApplication.getInstance().getOptions());

			price.setText("¥"+ goodsBean.goods_info.goods_price);
			repertory.setText("库存"+ goodsBean.goods_info.goods_storage+ "件");

			// Shows the shared goodsNum, so a quantity chosen earlier is still there when the
			// popup reopens.
			goodNum.setText(goodsNum + "");

			StringBuffer str =  new StringBuffer();
			if (specs != null) {

				for (int i = 0; i < specs.size(); i++) {
					for (int j = 0; j < specs.get(i).value.size(); j++) {
						// Same default-value summary rule as in getData2, shown with the "已选: "
						// prefix.
						if (specs.get(i).value.get(j).getDefaults().equals("1")) {
							str.append("\"");
							str.append(specs.get(i).value
									.get(j).getSpecvalname());
							str.append("\" ");
						}
					}

				}

			}
			tv.setText("已选: " + str);

			initData();// 初始化数据源

			adapter = new PopopStandardAdapter(context);
			adapter.setData(specs);
			adapter.setOnclick(this);
			list.setAdapter(adapter);

			// The minus_m background marks the minimum quantity of 1.
			if (goodsNum == 1) {
				goods_img_minus.setBackgroundResource(R.drawable.minus_m);
			} else {
				goods_img_minus.setBackgroundResource(R.drawable.minus_);
			}

			minus.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// 弹框减号的点击事件。
					if (goodsNum > 1) {
						goods_img_minus.setBackgroundResource(R.drawable.minus_);
						goodsNum = goodsNum - 1;
						goodNum.setText(goodsNum + "");
						if (goodsNum == 1) {
							goods_img_minus.setBackgroundResource(R.drawable.minus_m);
						}
					} else {
						goods_img_minus.setBackgroundResource(R.drawable.minus_m);
					}
				}
			});

			plus.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 弹框加号的点击事件。
					if (Integer.parseInt(goodsBean.goods_info.goods_storage) == goodsNum) {
						showToast("超出数量范围");
					} else {
						goodsNum = goodsNum + 1;
						goodNum.setText(goodsNum + "");
						if (goodsNum > 1) {
							goods_img_minus.setBackgroundResource(R.drawable.minus_);
						}
					}
				}
			});

			guige_add_cart_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closes the popup first, then adds goods_id with the current goodsNum
					// quantity.
					dismiss();
					addCart(goods_id);
				}
			});

			guige_now_buy_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup stays open; on success addCart3 opens MainActivity.
					addCart3(goods_id + "",goodsNum + "");

				}
			});

			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			// 设置弹出窗体的View
			this.setContentView(standard);
			// 设置弹出窗体的宽
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置弹出窗体的高
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			// 设置弹出窗体动画效果
			this.setAnimationStyle(R.style.AnimBottom);
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
			// standard添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
			standard.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// A release above pop_layout's top edge closes the popup. Returning true
					// consumes every touch on the root view.
					int height = standard.findViewById(R.id.pop_layout)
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

		private void initData() {

		}

		/**
		 * Choosing a spec value switches to that variant's goods id. Both goods_id and gbId are
		 * updated, so later cart and favorite calls use it, and getData2 reloads the page and this
		 * popup.
		 */
		@Override
		public void onMyClick(ValueName tag) {
			goods_id = tag.getGoods_id();
			gbId = goods_id;
			RequestParams params = new RequestParams();
			params.put("goods_id", goods_id);
			getData2();

		}

		@Override
		public void update() {

			adapter.setData(goodsBean.specs);

			mApplication.getInstance().getImageLoader().displayImage(goodsBean.goods_image.get(0), pic,
							mApplication.getInstance().getOptions());
			price.setText("¥" + goodsBean.goods_info.goods_price);
			repertory.setText("库存" + goodsBean.goods_info.goods_storage+ "件");

			StringBuffer str =  new StringBuffer();
			if (specs != null) {

				for (int i = 0; i < specs.size(); i++) {
					for (int j = 0; j < specs.get(i).value.size(); j++) {
						if (specs.get(i).value.get(j).getDefaults().equals("1")) {
							str.append("\"");
							str.append(specs.get(i).value
									.get(j).getSpecvalname());
							str.append("\" ");
						}
					}

				}

			}
			tv.setText("已选: " + str);
		}

	}

	/**
	 * Adds goodId with the goodsNum field as quantity. On "00" it shows a 1000 ms dialog,
	 * broadcasts "GoodsNum" with Num and Money, and updates the bottom bar. Otherwise the server's
	 * message is shown.
	 */
	private void addCart(final String goodId) {
		showProgressDialog();
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {

			showToast("您的网络不可用！");

		} else {
			RequestParams params = new RequestParams();
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			params.put("goods_id", goodId);
			params.put("quantity", goodsNum + "");
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_cart&op=cart_add", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								String responseString) {
							super.onSuccess(statusCode, responseString);
							try {
								JSONObject obj = new JSONObject(responseString);
								// The value is discarded, but a reply without repMsg throws and
								// skips the rest of the handler.
								obj.getString("repMsg");

								if (obj.getString("repCode").equals("00")) {
									showCustomDialog("加入购物车成功!", 1000);
									CommonBean com = FastJsonUtils.parseObject(
											obj.getString("listData"),
											CommonBean.class);
									Intent intent = new Intent();
									intent.putExtra("Num", com.getGoods_count());
									intent.putExtra("Money",com.getPrice_number());
									intent.setAction("GoodsNum");
									getActivity().sendBroadcast(intent);

									cartnum.setText(com.getGoods_count());
									price_bo.setText("¥ "+ com.getPrice_number());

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
	}


	// 添加购物车第二次
	private void addCart2(final String goodId, final String goodsNum) {
		showProgressDialog();
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {

			showToast("您的网络不可用！");

		} else {
			RequestParams params = new RequestParams();
			params.put("userid", mApplication.getInstance()
					.getBaseSharePreference().readUser());
			params.put("goods_id", goodId);
			params.put("quantity", goodsNum);
			params.put("store_id", mApplication.getInstance()
					.getBaseSharePreference().readShopId());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_cart&op=cart_add",
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								String responseString) {
							super.onSuccess(statusCode, responseString);
							try {
								JSONObject obj = new JSONObject(responseString);
								if (obj.getString("repCode").equals("00")) {
									
									showCustomDialog("加入购物车成功!", 1000);
									CommonBean com = FastJsonUtils.parseObject(
											obj.getString("listData"),
											CommonBean.class);
									Intent intent = new Intent();
									intent.putExtra("Num", com.getGoods_count());
									intent.putExtra("Money",
											com.getPrice_number());
									intent.setAction("GoodsNum");
									getActivity().sendBroadcast(intent);

									cartnum.setText(com.getGoods_count());
									price_bo.setText("¥ "+ com.getPrice_number());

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
	}

	// 当是立即购买的时候，跳转到购物车页面
	private void addCart3(final String goodId, final String goodsNum) {
		showProgressDialog();
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {

			showToast("您的网络不可用！");

		} else {
			RequestParams params = new RequestParams();
			params.put("userid", mApplication.getInstance()
					.getBaseSharePreference().readUser());
			params.put("goods_id", goodId);
			params.put("quantity", goodsNum);
			params.put("store_id", mApplication.getInstance()
					.getBaseSharePreference().readShopId());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_cart&op=cart_add",
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								String responseString) {
							super.onSuccess(statusCode, responseString);
							try {
								JSONObject obj = new JSONObject(responseString);
								if (obj.getString("repCode").equals("00")) {
									CommonBean com = FastJsonUtils.parseObject(
											obj.getString("listData"),
											CommonBean.class);
									Intent intent = new Intent();
									intent.putExtra("Num", com.getGoods_count());
									intent.putExtra("Money",
											com.getPrice_number());
									intent.setAction("GoodsNum");
									getActivity().sendBroadcast(intent);

									cartnum.setText(com.getGoods_count());
									price_bo.setText("¥ "+ com.getPrice_number());

									Intent inten = new Intent(getActivity(),
											MainActivity.class);
									inten.putExtra("flag", "goods2frg");
									startActivity(inten);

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
	}

	/*
	 * 由上一个Activity传过来shopId,goodsId
	 */
	public void setGoodsData(String id, String shopId, String goodsId) {
		goods_id = goodsId;
		this.shopId = shopId;
		this.gbId = goodsId;
	}

	public void onMyClick(View view, int positon) {

	}

	/**
	 * Callback from BuyAndBuyAdapter. The cart case adds one unit using the gc id of objectsList
	 * at that position; the like case opens LikeActivity with buyList's entry.
	 */
	@Override
	public void onMybuyClick(View view, int position) {
		switch (view.getId()) {
		case R.id.look_cart:
			String goodsNum = "1";
			if (IsLoginUtils.getInstance().getIsLogin()) {
				addCart2(objectsList.get(position).getGcId(),goodsNum);
			} else {
				startActivity(LoginActivity.class);
				if (IsLoginUtils.getInstance().getIsLogin()) {
					addCart2(objectsList.get(position).getGcId(),goodsNum);
				}
			}
			break;
		case R.id.look_like:
			// 点击”猜你喜欢“的喜欢btn
			Intent intent = new Intent(getActivity(), LikeActivity.class);
			intent.putExtra("goodsId", buyList.get(position).getGbId());
			intent.putExtra("shopId", buyList.get(position).getShopId());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onMybuyClickItem(int position) {
		Intent intent = new Intent(getActivity(), GoodsDetails_me.class);
		intent.putExtra("goodsId", buyList.get(position).getGbId());
		intent.putExtra("shopId", buyList.get(position).getShopId());
		startActivity(intent);
	}

}
