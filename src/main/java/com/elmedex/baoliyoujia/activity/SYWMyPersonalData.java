/*
 * Edits the signed-in member's profile: avatar, nickname and sex. getData fetches the profile and
 * fills the views. The nickname and sex dialogs call upMember, while a camera shot or a gallery
 * pick ends up in avatarFile and is sent by upHeadImg. Both go through post, which on a "00" reply
 * reloads the profile with getData and broadcasts "reFresh" so another screen can refresh. Every
 * request starts from the userid and store_id built by userParams.
 */
package com.elmedex.baoliyoujia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.widget.image.RoundImageView;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料：头像（拍照或相册）、昵称、性别；改好后通知"我的"页面刷新
 */
public class SYWMyPersonalData extends BaseActivity {
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
	 */
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;
	/** 性别：1 男，2 女，3 保密 */
	private static final String[] SEXES = { "男", "女", "保密" };

	private RoundImageView my_head_iconview;
	private TextView the_user_nickname, the_user_sex;
	/** 选择头像来源的菜单 */
	private LinearLayout menu;
	private AlertDialog alertDialog;
	/** 拍照或从相册取来的头像，上传前的文件 */
	private File avatarFile;

	@Override
	public int getLayout() {
		return R.layout.syw_my_personal_data;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("个人资料");
		my_head_iconview = (RoundImageView) findViewById(R.id.my_head_iconview);
		the_user_nickname = (TextView) findViewById(R.id.the_user_nickname);
		the_user_sex = (TextView) findViewById(R.id.the_user_sex);
		menu = (LinearLayout) findViewById(R.id.menu);
		setViewClick(R.id.person_reference);
		setViewClick(R.id.wode_nicheng);
		setViewClick(R.id.wode_xingbie);
		setViewClick(R.id.photo);
		setViewClick(R.id.local_photo);
		setViewClick(R.id.cancel);
		// Both sources share one fixed cache file: the camera writes into it directly through
		// EXTRA_OUTPUT and a gallery image is copied into it, so each new avatar overwrites the
		// last one.
		avatarFile = new File(getCacheDir(), "avatar.jpg");
		getData();
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.person_reference:// 头像
			// Shows the source menu; each of its three buttons hides it again.
			menu.setVisibility(View.VISIBLE);
			break;
		case R.id.photo:// 拍照
			menu.setVisibility(View.GONE);
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the image into avatarFile, so onActivityResult reads the file
			// rather than the result intent for TAKE_PHOTO.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
			startActivityForResult(camera, TAKE_PHOTO);
			break;
		case R.id.local_photo:// 从相册选择
			menu.setVisibility(View.GONE);
			Intent gallery = new Intent(Intent.ACTION_PICK);
			gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(gallery, PICK_PHOTO);
			break;
		case R.id.cancel:
			menu.setVisibility(View.GONE);
			break;
		case R.id.wode_nicheng:// 昵称
			setNickname();
			break;
		case R.id.wode_xingbie:// 性别
			setSex();
			break;
		}
	}

	private void setNickname() {
		View view = LayoutInflater.from(this).inflate(R.layout.syw_nickname_set, null);
		final EditText set_nickname = (EditText) view.findViewById(R.id.set_nickname);
		// Pre-fills the current nickname so the user edits it instead of retyping it.
		set_nickname.setText(the_user_nickname.getText());
		alertDialog = new AlertDialog.Builder(this).setView(view).create();
		alertDialog.show();
		view.findViewById(R.id.set_nickname_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nickname = set_nickname.getText().toString().trim();
				// A trimmed empty entry keeps the dialog open with a toast and sends nothing.
				if (nickname.equals("")) {
					showToast("昵称不能为空");
					return;
				}
				alertDialog.dismiss();
				upMember("member_truename", nickname);
			}
		});
		view.findViewById(R.id.set_nickname_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	private void setSex() {
		View view = LayoutInflater.from(this).inflate(R.layout.syw_sexy_set, null);
		// rows[i] and ticks[i] line up with SEXES[i], so i = 0 is male and sends code "1".
		int[] rows = { R.id.relative01, R.id.relative02, R.id.relative03 };
		int[] ticks = { R.id.icon_sex_boy, R.id.icon_sex_girls, R.id.icon_sex_unknow };
		alertDialog = new AlertDialog.Builder(this).setView(view).create();
		for (int i = 0; i < rows.length; i++) {
			// Captured per row so each listener sends its own code.
			final String sex = String.valueOf(i + 1);
			// Only the row whose label matches the shown sex gets a visible tick; with an empty
			// sex no tick is shown.
			view.findViewById(ticks[i]).setVisibility(SEXES[i].equals(the_user_sex.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
			view.findViewById(rows[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					upMember("member_sex", sex);
				}
			});
		}
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns here without touching avatarFile or the server.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == TAKE_PHOTO) {
			upHeadImg();
		} else if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(avatarFile);
				byte[] buffer = new byte[4096];
				// Copies the picked image into avatarFile in 4 KB chunks, so upHeadImg can upload
				// it as a file part in the same way as a camera photo.
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
				upHeadImg();
			} catch (IOException e) {
				showToast("读取图片失败");
			}
		}
	}

	/** 读取个人资料 */
	private void getData() {
		// Without a network it only shows a toast, so the views keep their previous values.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
			return;
		}
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_index&op=member", userParams(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")) {
						JSONObject member = obj.getJSONObject("listData");
						the_user_nickname.setText(member.getString("member_truename"));
						String sex = member.getString("member_sex");
						// Only codes 1, 2 or 3 index SEXES; any other value, such as "0" or an
						// empty string, shows a blank sex instead of going out of range.
						the_user_sex.setText(sex.matches("[123]") ? SEXES[Integer.parseInt(sex) - 1] : "");
						mApplication.getInstance().getImageLoader().displayImage(member.getString("member_avatar"), my_head_iconview);
					} else {
						showToast(obj.getString("repMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 修改昵称或性别 */
	private void upMember(String field, String value) {
		RequestParams params = userParams();
		// field is the server's column name, e.g. "member_sex" with the value "2" for female.
		params.put(field, value);
		post("https://www.shop.example/api/index.php?act=member_index&op=up_member", params);
	}

	/** 上传头像 */
	private void upHeadImg() {
		RequestParams params = userParams();
		try {
			// put throws FileNotFoundException if avatarFile does not exist, and in that case
			// nothing is posted.
			params.put("pic", avatarFile);
		} catch (FileNotFoundException e) {
			showToast("读取图片失败");
			return;
		}
		post("https://www.shop.example/api/index.php?act=member_index&op=upheadimg", params);
	}

	/**
	 * Builds the identity fields that every request here starts from; callers add their own fields
	 * to the returned object.
	 */
	private RequestParams userParams() {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		return params;
	}

	/** 提交修改，成功后重新读取资料，并让"我的"页面刷新 */
	private void post(String url, RequestParams params) {
		showProgressDialog("提交中...");
		AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					// The server message is shown on success and on failure alike.
					showToast(obj.getString("repMsg"));
					if (obj.getString("repCode").equals("00")) {
						// Reloading the profile, rather than patching the views, shows what the
						// server actually stored.
						getData();
						sendBroadcast(new Intent("reFresh"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs whether the request succeeded or failed, so the progress dialog
				// opened above is closed either way.
				disProgressDialog();
			}
		});
	}
}
