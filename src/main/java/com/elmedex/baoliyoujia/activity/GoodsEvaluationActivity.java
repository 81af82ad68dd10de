/*
 * Collects a rating, text and uploaded pictures for each item of an order, then posts them all as
 * one JSON array. The items come from the intent's goodsList. Each item's text is kept by position
 * in contents, while its rating and image list live on the item bean. Row listeners write into
 * these through holder.position. Picking a picture encodes the row in the request code, so
 * onActivityResult can send the result to upImage for that item. upImage adds each uploaded URL to
 * the item and redraws the list, and submit reads all three stores.
 */
package com.elmedex.baoliyoujia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.elmedex.adapter.PicGridViewAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.base.BaseContent;
import com.elmedex.baoliyoujia.bean.ImageBit;
import com.elmedex.baoliyoujia.bean.SYW_OrderDetailBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.view.MyGridView;
import com.elmedex.baoliyoujia.view.MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评价：为订单的每件商品打分、写评价、添加图片，提交后订单完成
 */
public class GoodsEvaluationActivity extends BaseActivity {
	/**
	 * For example, row 2 starts the picker with request code 102, and the result maps back to 102
	 * - 100 = 2.
	 */
	private static final int PICK_IMAGE = 100;// 选图片的请求码 + 商品位置

	private MyListView listView;
	private List<SYW_OrderDetailBean> list = new ArrayList<SYW_OrderDetailBean>();
	/**
	 * Sized once to the item count; entries stay null until the user types, and a null entry is
	 * sent and shown as "".
	 */
	private String[] contents;// 每件商品的评价内容
	private String orderId;
	private GoodsAdapter adapter;

	@Override
	public int getLayout() {
		return R.layout.activity_goods_evaluate;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void OnActCreate(Bundle savedInstanceState) {
		orderId = getIntent().getStringExtra("orderId");
		List<SYW_OrderDetailBean> goodsList = (List<SYW_OrderDetailBean>) getIntent().getSerializableExtra("goodsList");
		// Both goodsList and orderId are needed; if either is missing the list stays empty and
		// OnViewClick refuses to submit.
		if (goodsList != null && orderId != null) {
			list.addAll(goodsList);
		}
		// Sized after the list is filled, so every index into contents matches an index into list.
		contents = new String[list.size()];
		setViewClick(R.id.ll_goods_evaluation_title_left_view);
		setViewClick(R.id.activity_selectimg_send);
		listView = (MyListView) findViewById(R.id.my_goods_evaluate_listview);
		adapter = new GoodsAdapter();
		listView.setAdapter(adapter);
		// 从"我的"进入时没有订单
		if (list.size() == 0) {
			showToast("暂无待评价的商品");
		}
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_goods_evaluation_title_left_view:
			finish();
			break;
		case R.id.activity_selectimg_send:
			if (list.size() == 0) {
				showToast("暂无待评价的商品");
			} else {
				submit();
			}
			break;
		default:
			break;
		}
	}

	// 提交评价
	private void submit() {
		JSONArray goods = new JSONArray();
		try {
			for (int i = 0; i < list.size(); i++) {
				JSONObject item = new JSONObject();
				item.put("goods_id", list.get(i).getGoods_id());
				item.put("scores", list.get(i).getRatting_num());
				// scores is the bean's rating string, which the rating bar listener keeps as a
				// whole number.
				item.put("content", contents[i] == null ? "" : contents[i]);
				JSONArray images = new JSONArray();
				// images(i) attaches an empty list when the item has none, so an item with no
				// pictures sends an empty array.
				for (ImageBit bit : images(i)) {
					images.put(bit.getUrl());
				}
				item.put("images", images);
				goods.put(item);
			}
		} catch (JSONException e) {
			// A JSON error while building the payload stops before any request is sent.
			e.printStackTrace();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("order_id", orderId);
		params.put("goods", goods.toString());
		// No progress dialog is shown here. Once the reply parses, its message is shown, and the
		// screen closes only on code "00".
		AsyncHttpUtil.post(BaseContent.baseContent + BaseContent.evaluateAdd, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					showToast(obj.getString("repMsg"));
					if (obj.getString("repCode").equals("00")) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 一件商品已添加的图片
	private List<ImageBit> images(int position) {
		// Lazily attaches an empty list so callers never get null. upImage and getView then share
		// that same list object.
		if (list.get(position).getGoodsList() == null) {
			list.get(position).setGoodsList(new ArrayList<ImageBit>());
		}
		return list.get(position).getGoodsList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only codes for existing rows pass; with 3 items, only 100 to 102 are accepted.
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null
				&& requestCode >= PICK_IMAGE && requestCode < PICK_IMAGE + list.size()) {
			upImage(requestCode - PICK_IMAGE, data.getData());
		}
	}

	// 上传评价图片
	private void upImage(final int position, Uri uri) {
		// The whole picture is read into memory and sent Base64-encoded, with no line breaks, in
		// the image field.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
		} catch (IOException e) {
			showToast("图片读取失败");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		AsyncHttpUtil.post(BaseContent.baseContent + BaseContent.upGevalimg, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")) {
						ImageBit bit = new ImageBit();
						bit.setUrl(obj.getJSONObject("listData").getString("image_url"));
						// position was captured when the upload started, so the URL goes to the
						// item that began the pick even if its row has since been recycled.
						images(position).add(bit);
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

	private class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Declared final so the listeners created for this view can read holder.position,
			// which is reset on every bind.
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(GoodsEvaluationActivity.this).inflate(R.layout.ljp_goods_evaluate_list_item, null);
				holder = new ViewHolder();
				holder.goods_img = (ImageView) convertView.findViewById(R.id.evaluate_goods_img);
				holder.goods_edit = (EditText) convertView.findViewById(R.id.evaluate_goods_edit);
				holder.ratingbar = (RatingBar) convertView.findViewById(R.id.evaluate_ratingbar);
				holder.gridview = (MyGridView) convertView.findViewById(R.id.ljp_noScrollgridview);
				holder.image_add = (ImageView) convertView.findViewById(R.id.ljp_evaluate_image_add);
				// The watcher, rating listener and add-image click are attached once per inflated
				// view and read holder.position when they fire, so they follow whichever item the
				// view currently shows.
				holder.goods_edit.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// The setText call in getView also fires this watcher. It writes the same
						// value back to the right slot because holder.position is set first.
						contents[holder.position] = s.toString();
					}
				});
				holder.ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
						// The rating is truncated to a whole number, so 3.5 is stored as "3".
						list.get(holder.position).setRatting_num(String.valueOf((int) rating));
					}
				});
				holder.image_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
						startActivityForResult(intent, PICK_IMAGE + holder.position);
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Must come before the setText and setRating calls below, because those fire listeners
			// that write by holder.position.
			holder.position = position;
			SYW_OrderDetailBean bean = list.get(position);
			mApplication.getInstance().getImageLoader().displayImage(bean.getGoods_image(), holder.goods_img, mApplication.getInstance().getOptions());
			holder.goods_edit.setText(contents[position] == null ? "" : contents[position]);
			// The stored rating string is parsed back to a float to restore the bar.
			holder.ratingbar.setRating(Float.parseFloat(bean.getRatting_num()));
			List<String> urls = new ArrayList<String>();
			for (ImageBit bit : images(position)) {
				urls.add(bit.getUrl());
			}
			// A new picture adapter is built from the item's current URLs on every bind, so an
			// upload appears once notifyDataSetChanged redraws the row.
			holder.gridview.setAdapter(new PicGridViewAdapter(urls, GoodsEvaluationActivity.this));
			return convertView;
		}
	}

	class ViewHolder {
		/**
		 * Index of the item this view is currently bound to.
		 */
		int position;
		ImageView goods_img, image_add;
		EditText goods_edit;
		RatingBar ratingbar;
		MyGridView gridview;
	}
}
