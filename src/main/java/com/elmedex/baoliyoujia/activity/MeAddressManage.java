/*
 * Lists the user's saved delivery addresses, fetched by posting the user id and shop id and
 * parsing listData into addressList, which the adapter also displays. Edit, delete and set-default
 * requests come back from the adapter through OnMyClickListener with a row position. Delete and
 * set-default post to the server and call getData again on success, while add and edit open
 * AddAddressActivity and reload when it returns. When launched with isAddress true, tapping a row
 * posts the chosen area and city with freight_hash. It then finishes with result code 1, handing
 * the caller the returned payment fields and the address text.
 */
package com.elmedex.baoliyoujia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.elmedex.adapter.MeAddressManageAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.CartBalanceBean;
import com.elmedex.baoliyoujia.bean.MeAddressBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeAddressManage extends BaseActivity implements MeAddressManageAdapter.OnMyClickListener,AdapterView.OnItemClickListener{
	
	private MeAddressManageAdapter adapter;
	private ListView lv;
	private Button addAddress;
	private Intent intent;
	/**
	 * Cleared and refilled in place by getData, never replaced, so the adapter keeps reading the
	 * same list; every position from an adapter callback or a row click is used as an index into
	 * it.
	 */
	private List<MeAddressBean> addressList = new ArrayList<MeAddressBean>();
	/**
	 * Read from the launching intent and false when the extra is missing; only when true are row
	 * taps handled, turning the screen into an address picker.
	 */
	private boolean isAddress;
	private CartBalanceBean bean;
	/**
	 * Passed through unchanged in the change-address request, and null when the launching intent
	 * has no such extra.
	 */
	private String freight_hash;

	@Override
	public int getLayout() {
		return R.layout.syw_community_listview;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("我的收货地址");
		lv = (ListView) findViewById(R.id.me_community_listview);
		addAddress = (Button) findViewById(R.id.add_address);
		addAddress.setOnClickListener(this);
		adapter = new MeAddressManageAdapter();
		
		// This local shadows the intent field, which is only used for launching
		// AddAddressActivity.
		Intent intent=getIntent();
		isAddress = intent.getBooleanExtra("isAddress", false);
		freight_hash = intent.getStringExtra("freight_hash");
		// Without this listener, taps on a row do nothing and only the adapter's own buttons
		// react.
		if(isAddress){
			lv.setOnItemClickListener(this);
		}
		getData();
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.add_address:
			intent = new Intent(MeAddressManage.this,AddAddressActivity.class);
			// Request code 10 is the only one onActivityResult checks, so edits must use it too
			// for a reload to happen.
			startActivityForResult(intent, 10);
			break;

		default:
			break;
		}
	}

	/**
	 * position must still be valid in addressList when the response arrives, because the success
	 * handler reads that row again to build the result.
	 */
	private void changesAddress(final int position) {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("freight_hash", freight_hash);
		params.put("area_id", addressList.get(position).area_id);
		params.put("city_id", addressList.get(position).city_id);
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_buy&op=changes_address", params, new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			try {
				JSONObject obj = new JSONObject(content);
				// Any other repCode leaves the screen open and shows nothing, and a body that is
				// not JSON shows an error toast.
				if (obj.getString("repCode").equals("00")) {
					bean = FastJsonUtils.parseObject(obj.getString("listData"),CartBalanceBean.class);
					Intent intent=new Intent();
					intent.putExtra("offpay_hash", bean.getOffpay_hash());
					intent.putExtra("offpay_hash_batch", bean.getOffpay_hash_batch());
					// The two parts are joined with no separator, so an area_info of "X District"
					// and an address of "No. 5" give "X DistrictNo. 5"; the name and phone are
					// joined by two spaces.
					intent.putExtra("address", addressList.get(position).area_info+addressList.get(position).address);
					intent.putExtra("name", addressList.get(position).true_name+"  "+addressList.get(position).mob_phone);
					intent.putExtra("allow_offpay", bean.getAllow_offpay());
					intent.putExtra("addressId", addressList.get(position).address_id);
					// Result code 1 with these extras is what the caller receives, and finish
					// returns to it at once.
					setResult(1, intent);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast("异常");
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	});
	}
	
	private void getData(){
		// With no network only a toast is shown and the list stays as it was.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
		} else {
			RequestParams params = new RequestParams();
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_address&op=address_list", params,
					new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject obj = new JSONObject(content);
						String listData = obj.getString("listData");
						Log.e("地址",listData);
						List<MeAddressBean> meAddressList = FastJsonUtils.getObjectsList(
								listData, 
								MeAddressBean.class);
						// Clearing and refilling the same list keeps the adapter and addressList
						// in step, so later positions match the rows on screen.
						addressList.clear();
						addressList.addAll(meAddressList);
						// The adapter is set on the list again after every load, including reloads
						// after a delete, default change or edit.
						adapter.setList(addressList,MeAddressManage.this);
						lv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Log.e("tag", "失败");
				}
				@Override
				public void onFinish() {
					super.onFinish();
					Log.e("tag","结束");
				}
			});
		}
	}
	
	/**
	 * Unlike changesAddress, this checks the network before posting.
	 */
	private void delAddress(String address_id) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
		} else {
			RequestParams params = new RequestParams();
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			params.put("address_id", address_id);
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_address&op=address_del", params,
					new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject obj = new JSONObject(content);
						// The server message is shown and the list reloaded whatever repCode says,
						// so a failed delete still triggers a refresh.
						showToast(obj.getString("repMsg"));
						getData();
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

	@Override
	public void toNext(int position) {
		intent = new Intent(MeAddressManage.this,AddAddressActivity.class);
		intent.putExtra("address_id", addressList.get(position).address_id);
		intent.putExtra("name", addressList.get(position).true_name);
		intent.putExtra("phone", addressList.get(position).mob_phone);
		intent.putExtra("areaInfo", addressList.get(position).area_info);
		intent.putExtra("address", addressList.get(position).address);
		intent.putExtra("isEditor", true);
		intent.putExtra("prov_id", addressList.get(position).prov_id);
		intent.putExtra("city_id", addressList.get(position).city_id);
		intent.putExtra("area_id", addressList.get(position).area_id);
		startActivityForResult(intent,10);
	}

	@Override
	public void delecteItem(final int position) {
		// Deletion waits for confirmation, and the row is read from addressList only when the
		// delete button is pressed.
		AlertDialog.Builder builder = new AlertDialog.Builder(MeAddressManage.this);
		builder.setTitle("提示");
		builder.setMessage("确认删除此收货地址吗?");
		// The positive button carries the cancel label and does nothing; the delete runs from the
		// negative button.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delAddress(addressList.get(position).address_id);
			}
		});
		// Back and outside touches cannot close the dialog, so one of the two buttons must be
		// pressed.
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public void defaultAdsress(int position) {
		// A row whose is_default is "1" is already the default, so no request is sent for it.
		if(!addressList.get(position).is_default.equals("1")){
			addDefaultAddress(addressList.get(position).address_id);
		}
	}

	private void addDefaultAddress(String address_id) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
		} else {
			RequestParams params = new RequestParams();
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			params.put("address_id", address_id);
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_address&op=address_set_default", params,
					new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject obj = new JSONObject(content);
						// The list is reloaded only for repCode "00"; otherwise only the server
						// message is shown.
						if(obj.getString("repCode").equals("00")){
							showToast(obj.getString("repMsg"));
							getData();
						}else{
							showToast(obj.getString("repMsg"));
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 10 and 20 both reload the list, and any other result, such as a cancelled
		// screen, leaves it unchanged.
		if(requestCode==10){
			if(resultCode==10){
				getData();
			}else if(resultCode==20){
				getData();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// This is reached only in picker mode, since the listener is registered only when
		// isAddress is true.
		changesAddress(position);
	}

}
