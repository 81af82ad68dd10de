/*
 * Persists user, shop, community and welcome-page strings in one private SharedPreferences file,
 * with a save/read pair for each key. init must run first, because every accessor goes through the
 * preferences field it sets; calling any of them before init fails on a null reference. Each save
 * commits synchronously and ignores the boolean result. Each read returns a fixed default only
 * when the key was never stored; a value saved earlier, even an empty string, comes back
 * unchanged.
 */
package com.elmedex.baoliyoujia.base;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseSharePreference {
	private static final String USERID = "USERID";
	private static final String PHONE = "PHONE";
	private static final String SHOPID = "SHOPID";
	private static final String LOCATION = "LOCATION";
	private static final String COMMUNITY = "COMMUNITY";
	private static final String COMMUNITYNAME = "COMMUNITYNAME";
	private static final String TAG = "TAG";
	private static final String LEVEL = "LEVEL";
	private static final String LEVELNAME = "LEVELNAME";
	private static final String APPID = "APPID";

	private static final String USER = "USER";
	private static final String SHOPNAME = "SHOPNAME";
	private static final String IS_SHOW_WELCOME = "IS_SHOW_WELCOME";
	private SharedPreferences sharedPreferences;
	/**
	 * Name of the shared preferences file; every instance that calls init reads and writes the
	 * same file.
	 */
	private static final String DATABASE_NAME = "BASE_PF";
	public void init(Context ctx) {
		sharedPreferences = ctx.getSharedPreferences(DATABASE_NAME,
				Context.MODE_PRIVATE);
	}
	/**
	 * 保存是否显示欢迎页
	 */
	public void saveIsShowWelcome(String isShowWelcome) {
		sharedPreferences.edit().putString(IS_SHOW_WELCOME, isShowWelcome).commit();
	}

	/**
	 * 读是否显示欢迎页
	 */
	public String readIsShowWelcome() {
		// Defaults to "1" until saveIsShowWelcome stores a value.
		return sharedPreferences.getString(IS_SHOW_WELCOME, "1");
	}
	/**
	 * 保存门店名称
	 */
	public void saveShopName(String shopName) {
		sharedPreferences.edit().putString(SHOPNAME, shopName).commit();
	}

	/**
	 * 读门店名称
	 */
	public String readShopName() {
		// Falls back to a fixed store name when no shop name was saved.
		return sharedPreferences.getString(SHOPNAME, "斑象母婴");
	}


	/**
	 * 保存登录信息
	 */
	public void saveUser(String user) {
		// The login value is stored under the USERID key, and readUser returns "0" when nothing
		// was saved.
		sharedPreferences.edit().putString(USERID, user).commit();
	}

	/**
	 * 读取登录信息
	 */
	public String readUser() {
		return sharedPreferences.getString(USERID, "0");
	}

	/**
	 * 保存手机号
	 */
	public void savePhone(String phone) {
		sharedPreferences.edit().putString(PHONE, phone).commit();
	}

	/**
	 * 读取手机号
	 */
	public String readPhone() {
		// An empty string here means no phone number was saved.
		return sharedPreferences.getString(PHONE, "");
	}
	/**
	 * 保存门店id
	 */
	public void saveShopId(String shopId) {
		sharedPreferences.edit().putString(SHOPID, shopId).commit();
	}

	/**
	 * 读取门店id
	 */
	public String readShopId() {
		return sharedPreferences.getString(SHOPID, "");
	}
	/**
	 * 保存位置
	 */
	public void saveLocation(String location) {
		sharedPreferences.edit().putString(LOCATION, location).commit();
	}

	/**
	 * 读取位置
	 */
	public String readLocation() {
		return sharedPreferences.getString(LOCATION, "");
	}
	/**
	 * 保存小区id
	 */
	public void saveCommunityId(String communityId) {
		sharedPreferences.edit().putString(COMMUNITY, communityId).commit();
	}

	/**
	 * 读取小区id
	 */
	public String readCommunityId() {
		return sharedPreferences.getString(COMMUNITY, "");
	}
	/**
	 * 保存小区名称
	 */
	public void saveCommunityName(String communityName) {
		sharedPreferences.edit().putString(COMMUNITYNAME, communityName).commit();
	}

	/**
	 * 读取小区名称
	 */
	public String readCommunityName() {
		return sharedPreferences.getString(COMMUNITYNAME, "");
	}
	/**
	 * 保存标签
	 */
	public void saveUserTag(String tag) {
		sharedPreferences.edit().putString(TAG, tag).commit();
	}

	/**
	 * 读取标签
	 */
	public String readUserTag() {
		return sharedPreferences.getString(TAG, "");
	}
	/**
	 * 保存等级
	 */
	public void saveUserLevel(String level) {
		sharedPreferences.edit().putString(LEVEL, level).commit();
	}

	/**
	 * 读取等级
	 */
	public String readUserLevel() {
		// The level defaults to "15", and readUserLevelName below supplies a matching default
		// name.
		return sharedPreferences.getString(LEVEL, "15");
	}
	/**
	 * 保存等级名称
	 */
	public void saveUserLevelName(String levelName) {
		sharedPreferences.edit().putString(LEVELNAME, levelName).commit();
	}

	/**
	 * 读取等级名称
	 */
	public String readUserLevelName() {
		return sharedPreferences.getString(LEVELNAME, "铜牌会员");
	}
	/**
	 * 保存appid
	 */
	public void saveAppId(String appId) {
		sharedPreferences.edit().putString(APPID, appId).commit();
	}

	/**
	 * 读取appid
	 */
	public String readAppId() {
		return sharedPreferences.getString(APPID, "");
	}
}
