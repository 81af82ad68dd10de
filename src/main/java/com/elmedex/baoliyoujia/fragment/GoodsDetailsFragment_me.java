/*
 * Shows a goods description page in a WebView and holds request helpers for cart contents and
 * adding to the cart. setGoodsData must be called before initData, because the page URL is built
 * from the stored goods id. The helpers read shop, user and community ids from the app's shared
 * preferences, post through AsyncHttpUtil, and on success read "cartNum" and "totalAmount" from
 * the JSON reply into the count and price labels. Each helper first checks the network and only
 * shows a toast when it is unavailable.
 */
package com.elmedex.baoliyoujia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.bean.CommonBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自己的详情
 */
public class GoodsDetailsFragment_me extends BaseFragment {
	private TextView tv_fpdetails;
	private ImageView iv_fpdetails;

	private  ImageView iv_goods_cart_bo;
	private TextView tv_goods_num ;
	private TextView tv_goods_price_bo;
	
	private  Button btn_goods_pay;
	private String shopId;
	
	/**
	 * Goods id set by setGoodsData and appended to the description page URL.
	 */
	private String gbId;
	private View view;
	private WebView wv_goods_detail;
	private CommonBean CommonBean;
	private String cartNum;
	private int newAddNum = 0;

	protected CommonBean parseObject;
	private CommonBean bean;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_goods_details, null);
		tv_fpdetails = (TextView) view.findViewById(R.id.fragment_package_details_tv);
		iv_fpdetails = (ImageView) view.findViewById(R.id.fragment_package_details_iv);
		
		iv_goods_cart_bo = (ImageView) view.findViewById(R.id.iv_goods_goods_cart_bo);
		
		wv_goods_detail = (WebView) view.findViewById(R.id.wv_goods_detail);
		return view;
	}
	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		// If setGoodsData has not been called yet, gbId is null and string concatenation appends
		// the text "null".
		wv_goods_detail.loadUrl("https://www.shop.example/api/index.php?act=goods&op=goods_body&goods_id=" + gbId);
	}

	//获取详情页面的数据
	private void getData() {
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			showToast("您的网络不可用！");
		}else {
			RequestParams params = new RequestParams();
			params.put("store_id",mApplication.getInstance().getBaseSharePreference().readShopId());
			params.put("userid",mApplication.getInstance().getBaseSharePreference().readUser());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=goods&op=goods_detail", params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					// The response body itself is used as the URL to load.
					wv_goods_detail.loadUrl(content);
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
		
	}
	

	//自己接口购物车数量接口
	private void getGoodsCount(){
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			showToast("您的网络不可用！");
		}else {
			RequestParams params = new RequestParams();
			params.put("reqCode", "0308");
			params.put("device", SystemUtil.getIMEI(getActivity()));
			params.put("deviceType", "android");
			params.put("sign", "");
			params.put("community", mApplication.getInstance().getBaseSharePreference().readCommunityId());
			params.put("user", mApplication.getInstance().getBaseSharePreference().readUser());
			AsyncHttpUtil.post("https://203.0.113.10:8080/app/cart/queryCartInfo.action", params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject obj = new JSONObject(content);
						// The value is discarded; the call only throws JSONException when "repMsg"
						// is missing, which skips both label updates.
						obj.getString("repMsg");
						tv_goods_num.setText(obj.getString("cartNum"));
						tv_goods_price_bo.setText("¥ "+obj.getString("totalAmount"));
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
	}

	@Override
	public void OnViewClick(View v) {
	}
	
	//添加购物车
	private void addCart(String goodsNum,
			String activityId,String shopId,String goodsId,String goodsType) {
		// The progress dialog is dismissed in onFinish, which runs after either onSuccess or
		// onFailure.
		showProgressDialog();
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			showToast("您的网络不可用！");
		}else {
			RequestParams params = new RequestParams();
			
			params.put("reqCode", "0301");
			params.put("device", SystemUtil.getIMEI(getActivity()));
			params.put("deviceType", "android");
			params.put("sign", "");
			params.put("community", mApplication.getInstance().getBaseSharePreference().readCommunityId());
			params.put("shop", shopId);
			params.put("goodsId", goodsId);
			params.put("goodsNum", "1");
			// "extInfo" is sent empty only for goods type "9", and "activityId" is added for any
			// value other than "0".
			if("9".equals(goodsType)){
				params.put("extInfo", "");
			}
			if(!"0".equals(activityId)){
				params.put("activityId",activityId);
			}
			params.put("user", mApplication.getInstance().getBaseSharePreference().readUser());
			AsyncHttpUtil.post("https://203.0.113.10:8080api/index.php?act=member_cart&op=cart_add", params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject obj = new JSONObject(content);
						obj.getString("repMsg");
						// The confirmation shows once the reply parses as JSON with "repMsg",
						// before the labels are filled; a missing "cartNum" or "totalAmount" then
						// throws and skips the remaining updates.
						showCustomDialog("加入购物车成功!",1000);
						tv_goods_num.setText(obj.getString("cartNum"));
						tv_goods_price_bo.setText("¥ "+obj.getString("totalAmount"));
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
					disProgressDialog();
				}
			});
		}
	}
	
	
	/**
	 * Stores the shop and goods ids used by later requests and by initData's page URL.
	 */
	public void setGoodsData(String shopId,String goodsId){
		this.shopId = shopId;
		this.gbId = goodsId;
	}

}
