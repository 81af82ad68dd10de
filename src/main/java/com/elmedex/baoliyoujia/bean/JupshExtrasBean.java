/*
 * Carries eight text fields set and read through plain getters and setters. It does no lookup or
 * dispatch itself.
 */
package com.elmedex.baoliyoujia.bean;

/**
 * The extras of a push message: what to open.
 */
public class JupshExtrasBean {
	/**
	 * type is kept as free text and nothing here limits it to known values, so code that branches
	 * on it must handle null and unknown strings.
	 */
	private String type;
	private String key;
	private String link;
	private String goods_id;
	private String store_id;
	private String activity_id;
	private String message_body;
	/**
	 * Like every field here, order_id starts null and stays null unless its setter is called.
	 */
	private String order_id;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getMessage_body() {
		return message_body;
	}

	public void setMessage_body(String message_body) {
		this.message_body = message_body;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
}
