/*
 * Holds four text values set and read through plain getters and setters. Every field starts null
 * and none is validated, so an empty or missing id passes through unchanged.
 */
package com.elmedex.baoliyoujia.bean;

public class LoginBean {
	private String userid;
	private String phone;
	private String store_id;
	private String store_name;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
}
