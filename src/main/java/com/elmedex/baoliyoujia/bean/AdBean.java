/*
 * Holds twelve text values as a plain mutable object. Each private field has a getter that returns
 * it as stored and a setter that replaces it, with no checks, defaults or conversion between them.
 */
package com.elmedex.baoliyoujia.bean;

public class AdBean {
	/**
	 * Every field here is a String and starts null, so a reader must handle null for any value
	 * never set. Values such as show, upgrade or shopId are neither parsed nor checked.
	 */
	private String repCode;
	private String show;
	private String imgLink;
	private String model;
	private String jumpType;
	private String jumpValue;
	private String headTitle;
	private String shopId;
	private String upgrade;
	private String android_app_url;
	private String userid;
	private String store_id;

	public String getRepCode() {
		return repCode;
	}

	public void setRepCode(String repCode) {
		this.repCode = repCode;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public String getImgLink() {
		return imgLink;
	}

	public void setImgLink(String imgLink) {
		this.imgLink = imgLink;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getJumpType() {
		return jumpType;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public String getJumpValue() {
		return jumpValue;
	}

	public void setJumpValue(String jumpValue) {
		this.jumpValue = jumpValue;
	}

	public String getHeadTitle() {
		return headTitle;
	}

	public void setHeadTitle(String headTitle) {
		this.headTitle = headTitle;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(String upgrade) {
		this.upgrade = upgrade;
	}

	/**
	 * The accessor names copy the field name with its underscore, so renaming the field means
	 * renaming both accessors to keep the pair matched.
	 */
	public String getAndroid_app_url() {
		return android_app_url;
	}

	public void setAndroid_app_url(String android_app_url) {
		this.android_app_url = android_app_url;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
}
