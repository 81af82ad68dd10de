/*
 * Collects a consignee name, phone, region and street address and posts them to the server, either
 * as a new shipping address or as an edit to an existing one. Intent extras prefill the fields,
 * the ids and the isEditor mode. Tapping the region row opens SelectCityActivity, whose result
 * replaces the three region ids and the region text. The submit button checks the fields, then
 * calls editAddress or addAddress. On a "00" reply the activity sets a result code and finishes.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.City;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.MyAnimatioin;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.Validation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加和修改收货地址的Activity
 */
public class AddAddressActivity extends BaseActivity {
	private TextView my_care_address_info;//所在地区的Text
	private TextView my_care_community_position;//替换 购物地址位置hint的Text
	private EditText my_care_address;//我的收货地址
	private EditText my_care_phonenumber;//我的手机号码
	private EditText my_care_myname;//我的真实姓名
	private Button sure_add_getposition;//确认添加购物地址按钮
	/**
	 * Holds the launching intent; OnActCreate reads every prefill extra from it once.
	 */
	private Intent intent;
	private String name;//姓名
	private String  phone;//手机号
	private String areaInfo;//所属区域
	private String  address;//详细地址
	/**
	 * Read once from the extras and defaults to false, so an intent without "isEditor" always adds
	 * rather than edits.
	 */
	private boolean isEditor;//判断当前是否是修改购物地址
	private String address_id;//购物地址对应的id
	/**
	 * Starts as an empty City and is replaced only by the picker's parcelable in onActivityResult.
	 */
	private City city;
	/**
	 * These three ids start from the intent extras and stay that way unless the picker returns a
	 * region; both requests send them as they stand, null included.
	 */
	private String prov_id;
	private String city_id;
	private String area_id;
	private LinearLayout select_address_linear;
	@Override
	public int getLayout() {
		return R.layout.syw_my_care_community;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("我的收货地址");
		intent=getIntent();
		// Only editAddress sends address_id, so it matters only in edit mode.
		address_id=intent.getStringExtra("address_id");
		name = intent.getStringExtra("name");
		phone=intent.getStringExtra("phone");
		areaInfo = intent.getStringExtra("areaInfo");
		address= intent.getStringExtra("address");
		isEditor=intent.getBooleanExtra("isEditor", false);
		prov_id=intent.getStringExtra("prov_id");
		city_id=intent.getStringExtra("city_id");
		area_id=intent.getStringExtra("area_id");
		city=new City();//实例化选择的城市
		my_care_address_info = (TextView) findViewById(R.id.my_care_address_info);
		my_care_community_position = (TextView) findViewById(R.id.my_care_community_position);
		sure_add_getposition = (Button) findViewById(R.id.sure_add_getposition);
		my_care_address = (EditText) findViewById(R.id.my_care_address);
		my_care_phonenumber = (EditText) findViewById(R.id.my_care_phonenumber);
		my_care_myname = (EditText) findViewById(R.id.my_care_myname);
		select_address_linear=(LinearLayout)findViewById(R.id.select_address_linear);
		if(isEditor){
			// Only the button label changes here; which request runs is decided again from
			// isEditor on each submit click.
			sure_add_getposition.setText("确认修改地址");
		}
		/**
		 * 设置顶部的几个Text的值:如果传过来的值不为空,值=传过来的，否则为""
		 */
		if (name != null&&!name.equals("")) {
			// Null and empty extras both end as an empty field, and the submit check treats an
			// empty field as missing.
			my_care_myname.setText(name);
		} else {
			my_care_myname.setText("");
		}
		if (phone != null&&!phone.equals("")) {
			my_care_phonenumber.setText(phone);
		} else {
			my_care_phonenumber.setText("");
		}
		if (areaInfo != null&&!areaInfo.equals("")) {
			my_care_address_info.setText(areaInfo);
		} else {
			my_care_address_info.setText("");
		}
		if (address != null&&!address.equals("")) {
			my_care_address.setText(address);
		} else {
			my_care_address.setText("");
		}
		// This row label is set in code instead of keeping the layout's text.
		my_care_community_position.setText("所在地区");//替换 购物地址位置hint的Text
		sure_add_getposition.setOnClickListener(this);
		select_address_linear.setOnClickListener(this);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.select_address_linear:
			Intent intent=new Intent(AddAddressActivity.this,SelectCityActivity.class);
			// Request code 1 must match the check in onActivityResult, or the chosen region is
			// ignored.
			startActivityForResult(intent, 1);
			break;
		case R.id.sure_add_getposition:
			// All four fields, the region text included, must be non-empty before the phone format
			// is checked; any empty one shows a single combined message.
			if (!my_care_myname.getText().toString().equals("")&&!my_care_address.getText().toString().equals("")&&!my_care_phonenumber.getText().toString().equals("")&&!my_care_address_info.getText().toString().equals("")) {
					if (!Validation.isPhoneNum(my_care_phonenumber.getText().toString())) {
						showToast("手机号格式错误!");
						// Shakes the phone field and stops here, so no request is sent for a badly
						// formatted number.
						MyAnimatioin.failAnimation(my_care_phonenumber);
					}else{
						if(isEditor){
							editAddress();//修改收货地址
						}else{
							addAddress();//添加收货地址
						}
					}
			} else {
				showToast("地址和姓名不能为空");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @category 修改收货地址
	 */
	private void editAddress() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
		} else {
			RequestParams params = new RequestParams();
			// User id and store id come from shared preferences at send time, not from the intent.
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			params.put("address_id", address_id);
			params.put("true_name", my_care_myname.getText().toString());
			params.put("mob_phone",  my_care_phonenumber.getText().toString());
			params.put("address", my_care_address.getText().toString());
			params.put("prov_id", prov_id);
			params.put("city_id", city_id);
			params.put("area_id", area_id);
			// The region text is sent as shown, so it may come from the intent or from the picker.
			params.put("area_info", my_care_address_info.getText().toString());
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			// The call is asynchronous; the activity stays open until a reply with code "00"
			// arrives.
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_address&op=address_edit",params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, String arg1) {
					super.onSuccess(arg0, arg1);
					try {
						JSONObject obj = new JSONObject(arg1);
						// Both branches toast the server's repMsg, but only "00" sets the result
						// and closes the screen.
						if (obj.getString("repCode").equals("00")) {
							showToast(obj.getString("repMsg"));
							// Edits finish with result code 10 and adds with result code 20.
							setResult(10);
							finish();
						} else {
							showToast(obj.getString("repMsg"));
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON or lacks a key is only logged, so the
						// user sees no message and the screen stays open.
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
	 * @category 添加收货地址
	 */
	private void addAddress() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
		} else {
			RequestParams params = new RequestParams();
			// Unlike editAddress, no address_id is sent, so the server gets the same fields minus
			// the id.
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			params.put("true_name", my_care_myname.getText().toString());
			params.put("mob_phone",  my_care_phonenumber.getText().toString());
			params.put("address", my_care_address.getText().toString());
			params.put("prov_id",prov_id);
			params.put("city_id", city_id);
			params.put("area_id", area_id);
			params.put("area_info", my_care_address_info.getText().toString());
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_address&op=address_add",params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, String arg1) {
					super.onSuccess(arg0, arg1);
					try {
						JSONObject obj = new JSONObject(arg1);
						if (obj.getString("repCode").equals("00")) {
							showToast(obj.getString("repMsg"));
							setResult(20);
							finish();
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
				}
			});
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code 1 and the picker's result code 8 must match; any other result,
		// such as backing out, leaves the ids and region text unchanged.
		if(resultCode==8&&requestCode==1){
			city = data.getParcelableExtra("city");
			prov_id=city.getProvinceCode();
			city_id=city.getCityCode();
			area_id=city.getDistrictCode();
			// Province, city and district joined by single spaces, e.g. "P", "C" and "D" give "P C
			// D".
			String str = city.getProvince() + " "+ city.getCity() + " " + city.getDistrict();
			my_care_address_info.setText(str);
		}
	}

}
