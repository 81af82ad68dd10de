/*
 * Walks the user through a three-level area choice (province, city, district) in one list whose
 * contents are reloaded from the server for each level. showLevel sets the current level, checks
 * its tab, enables only tabs whose parent level is chosen, and asks getData for the children of
 * the parent code. onItemClick stores the pick, clears the deeper levels and moves on; a district
 * pick returns all six names and codes as a City with result code 8.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.City;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择所在地区：依次选省、市、区，选好后以 resultCode 8 返回 City
 */
public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView lv_city;
	/** 省、市、区三个标签 */
	private RadioButton[] tabs;
	/** 当前列表是第几级：0 省，1 市，2 区 */
	private int level;
	/** 每一级已选的名称和编号 */
	private String[] names = new String[3], codes = new String[3];
	/**
	 * Parallel lists refilled by getData: areaIds.get(i) is the code for the name at
	 * areaNames.get(i), and areaNames also backs the adapter.
	 */
	private List<String> areaNames = new ArrayList<String>(), areaIds = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public int getLayout() {
		return R.layout.activity_city;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		lv_city = (ListView) findViewById(R.id.lv_city);
		tabs = new RadioButton[] { (RadioButton) findViewById(R.id.rb_province),
				(RadioButton) findViewById(R.id.rb_city), (RadioButton) findViewById(R.id.rb_district) };
		for (RadioButton tab : tabs) {
			tab.setOnClickListener(this);
		}
		setViewClick(R.id.ll_title_back);
		// The adapter is bound to areaNames itself, so getData only has to refill the list and
		// notify it.
		adapter = new ArrayAdapter<String>(this, R.layout.city_item, R.id.tv_city, areaNames);
		lv_city.setAdapter(adapter);
		lv_city.setOnItemClickListener(this);
		showLevel(0);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_back:
			finish();
			break;
		case R.id.rb_province:
			showLevel(0);
			break;
		case R.id.rb_city:
			showLevel(1);
			break;
		case R.id.rb_district:
			showLevel(2);
			break;
		}
	}

	/** 显示某一级的地区列表；下一级只在上一级选好后才能选 */
	private void showLevel(int level) {
		this.level = level;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setChecked(i == level);
			// Tab i is enabled only once level i - 1 has a code; e.g. after a province is chosen
			// the city tab is enabled, while the district tab stays disabled.
			tabs[i].setEnabled(i == 0 || codes[i - 1] != null);
		}
		// Provinces are fetched with parent id "0"; deeper levels use the code chosen one level
		// up.
		getData(level == 0 ? "0" : codes[level - 1]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the lists as filled by the latest response, which is the list currently on screen.
		names[level] = areaNames.get(position);
		codes[level] = areaIds.get(position);
		tabs[level].setText(names[level]);
		// 换了上一级，下面几级要重新选
		for (int i = level + 1; i < tabs.length; i++) {
			names[i] = null;
			codes[i] = null;
			// Restores the placeholder labels of the cleared tabs.
			tabs[i].setText(i == 1 ? "城市" : "区县");
		}
		if (level < 2) {
			showLevel(level + 1);
		} else {
			Intent intent = new Intent();
			intent.putExtra("city", new City(names[0], codes[0], names[1], codes[1], names[2], codes[2]));
			// The caller recognises this result by code 8 and reads the City from the "city"
			// extra.
			setResult(8, intent);
			finish();
		}
	}

	private void getData(String parentId) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("area_id", parentId);
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_address&op=area_list", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")) {
						JSONArray areas = obj.getJSONArray("listData");
						// The lists are cleared only on a "00" reply, so a failed fetch leaves the
						// previous level's entries on screen.
						areaNames.clear();
						areaIds.clear();
						for (int i = 0; i < areas.length(); i++) {
							areaNames.add(areas.getJSONObject(i).getString("area_name"));
							areaIds.add(areas.getJSONObject(i).getString("area_id"));
						}
						adapter.notifyDataSetChanged();
					} else {
						showToast(obj.getString("repMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
