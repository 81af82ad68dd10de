/*
 * Holds ten text values for one message, each read and written through a plain getter and setter
 * with no checks or conversion.
 */
package com.elmedex.baoliyoujia.bean;

public class SYW_MessageListBean {
	private String message_id;
	/**
	 * type, link, goods_id and activity_id are separate fields and none is derived from another,
	 * so a reader chooses which to use and must handle null in each.
	 */
	private String type;
	private String link;
	private String goods_id;
	private String activity_id;
	private String message_body;
	/**
	 * message_open is text rather than a boolean, so any test on it compares strings and must
	 * allow null.
	 */
	private String message_open;
	private String message_img;
	/**
	 * message_time is text, so ordering messages by it needs parsing by the reader.
	 */
	private String message_time;
	private String from_member_name;

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getMessage_open() {
		return message_open;
	}

	public void setMessage_open(String message_open) {
		this.message_open = message_open;
	}

	public String getMessage_img() {
		return message_img;
	}

	public void setMessage_img(String message_img) {
		this.message_img = message_img;
	}

	public String getMessage_time() {
		return message_time;
	}

	public void setMessage_time(String message_time) {
		this.message_time = message_time;
	}

	public String getFrom_member_name() {
		return from_member_name;
	}

	public void setFrom_member_name(String from_member_name) {
		this.from_member_name = from_member_name;
	}
}
