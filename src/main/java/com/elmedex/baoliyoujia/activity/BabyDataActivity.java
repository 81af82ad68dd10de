/*
 * Collects a baby's birthday, the user's relationship to the baby, star sign and sex, then posts
 * them with the stored user and shop ids to a member endpoint. Each row click opens a picker or
 * dialog that writes the choice into its text view. submit reads those views back and requires all
 * four to be filled. A reply code of "00", or the right-side skip action, opens MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen, so skipping saves nothing.
 */
package com.elmedex.baoliyoujia.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyDataActivity extends BaseActivity {
	private TextView birthdayView, relationView, constellationView, sexView;
	private Button set_baby_nickname_sure, set_baby_nickname_cancle,baby_relationship_commit;
	private AlertDialog alertDialog;
	private EditText set_baby_nickname;
	private AlertDialog.Builder builder;
	private String nickname;
	private String spareText;
	/**
	 * Holds "1", "2" or "3" from the sex picker. It is set only there, while sexView shows the
	 * matching label.
	 */
	private String sex;

	@Override
	public int getLayout() {
		return R.layout.activity_baby_data;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		initView();
		initLinear();
		initData();
	}

	private void initView() {
		birthdayView = (TextView) findViewById(R.id.baby_birthday_tv);
		relationView = (TextView) findViewById(R.id.baby_relation_tv);
		constellationView = (TextView) findViewById(R.id.baby_constellation_tv);
		sexView = (TextView) findViewById(R.id.baby_sex_tv);
		baby_relationship_commit=(Button) findViewById(R.id.baby_relationship_commit);
	}

	private void initLinear() {
		setViewClick(R.id.ll_birthday);
		setViewClick(R.id.ll_relation);
		setViewClick(R.id.ll_constellation);
		setViewClick(R.id.ll_sex);
		baby_relationship_commit.setOnClickListener(this);
	}

	private void initData() {
		setTitle("宝宝资料");
		setRightText("跳过此步", "#FB7CB1");
		setRightViewListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BabyDataActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_birthday:
			// The date picker opens on the current date.
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker arg0, int arg1, int arg2,
						int arg3) {
					// DatePicker months count from 0, hence the +1. Parts are not zero-padded, so
					// a single-digit month or day stays one digit in the sent birthday.
					birthdayView.setText(new StringBuilder(String
							.valueOf(arg1)).append("-").append(arg2 + 1)
							.append("-").append(arg3).toString());
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.ll_relation:
			// Each click inflates a fresh layout and builds a new dialog, replacing the fields
			// that point at the previous one.
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View relativeLayout = inflater.inflate(
					R.layout.ljp_baby_nickname_set, null);
			set_baby_nickname_sure = (Button) relativeLayout
					.findViewById(R.id.set_baby_nickname_sure);
			set_baby_nickname_cancle = (Button) relativeLayout
					.findViewById(R.id.set_baby_nickname_cancle);
			set_baby_nickname = (EditText) relativeLayout
					.findViewById(R.id.set_baby_nickname);
			builder = new AlertDialog.Builder(this);
			builder.setView(relativeLayout);
			alertDialog = builder.create();
			alertDialog.show();
			set_baby_nickname_sure.setSelected(true);
			set_baby_nickname_sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					nickname = set_baby_nickname.getText().toString();
					// An empty entry shows a toast and returns before dismiss, so the dialog stays
					// open for another try.
					if (nickname != null && !"".equals(nickname)) {
						relationView.setText(nickname);
					} else {
						showToast("与宝宝关系不能为空");
						return;
					}
					alertDialog.dismiss();
				}

			});
			set_baby_nickname_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			break;
		case R.id.ll_constellation:
			// The tapped position picks the name from this array, and submit later sends that text
			// unchanged as baby_star.
			final String[] constellations = new String[] { "白羊座", "金牛座", "双子座", "巨蟹座",
					"狮子座", "处女座", "天枰座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this).setTitle("与宝宝关系")
					.setItems(constellations, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							constellationView.setText(constellations[which]);
						}
					});
			builder2.create().show();
			break;
		case R.id.ll_sex:
			final String[] sexes = new String[] { "男", "女", "保密" };
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this).setTitle("与宝宝关系")
					.setItems(sexes, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							sexView.setText(sexes[which]);
							// The code is the list position plus one: 男 gives "1", 女 gives "2" and
							// 保密 gives "3".
							sex=(which+1)+"";
						}
					});
			builder3.create().show();
			break;
		case R.id.baby_relationship_commit:
			submit();
			break;

		}
	}
	/**
	 * 提交宝宝资料
	 */
	private void submit(){
		// The checks run in form order, and only the first empty field's toast is shown before
		// returning.
		if(birthdayView==null||birthdayView.getText().toString().equals("")){
			showToast("宝宝生日不能为空");
			return;
		}
		if(relationView==null||relationView.getText().toString().equals("")){
			showToast("与宝宝关系不能为空");
			return;
		}
		if(constellationView==null||constellationView.getText().toString().equals("")){
			showToast("宝宝星座不能为空");
			return;
		}
		if(sexView==null||sexView.getText().toString().equals("")){
			showToast("宝宝性别不能为空");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("baby_birthday", birthdayView.getText().toString());
		params.put("baby_parents", relationView.getText().toString());
		// The request sends the numeric code from the picker, not the label shown in sexView.
		params.put("baby_sex", sex);
		params.put("baby_star", constellationView.getText().toString());
		AsyncHttpUtil.post(
				"https://www.shop.example/api/index.php?act=member_index&op=up_baby_relationship", params,new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						try {
							JSONObject jsObj = new JSONObject(arg1);
							showToast(jsObj.getString("repMsg"));
							// repMsg is shown for every parsed reply, but only "00" leaves the
							// screen. A JSONException is only printed.
							if(jsObj.getString("repCode").equals("00")){
								Intent intent = new Intent();
								intent.setClass(BabyDataActivity.this, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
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
