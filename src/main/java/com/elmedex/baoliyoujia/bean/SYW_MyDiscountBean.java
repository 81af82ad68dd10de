/*
 * Holds nine text values through plain getters and setters. Every field starts null and none is
 * parsed or checked.
 */
package com.elmedex.baoliyoujia.bean;

public class SYW_MyDiscountBean {
	/**
	 * The voucher_t_ fields and the plain voucher_ fields are stored separately. Setting
	 * voucher_t_price does not set voucher_price, so a reader must pick the pair that was filled.
	 */
	private String voucher_t_id;
	private String voucher_t_price;
	private String voucher_t_title;
	private String voucher_t_desc;
	/**
	 * End dates are text, so checking whether one has passed needs parsing by the caller.
	 */
	private String voucher_t_end_date;
	/**
	 * voucher_member_state is free text, so branching on it must allow null and unknown values.
	 */
	private String voucher_member_state;
	/**
	 * voucher_price is text too, so a caller adding it to an amount must parse it first and handle
	 * null.
	 */
	private String voucher_price;
	private String voucher_title;
	private String voucher_end_date;

	public String getVoucher_t_id() {
		return voucher_t_id;
	}

	public void setVoucher_t_id(String voucher_t_id) {
		this.voucher_t_id = voucher_t_id;
	}

	public String getVoucher_t_price() {
		return voucher_t_price;
	}

	public void setVoucher_t_price(String voucher_t_price) {
		this.voucher_t_price = voucher_t_price;
	}

	public String getVoucher_t_title() {
		return voucher_t_title;
	}

	public void setVoucher_t_title(String voucher_t_title) {
		this.voucher_t_title = voucher_t_title;
	}

	public String getVoucher_t_desc() {
		return voucher_t_desc;
	}

	public void setVoucher_t_desc(String voucher_t_desc) {
		this.voucher_t_desc = voucher_t_desc;
	}

	public String getVoucher_t_end_date() {
		return voucher_t_end_date;
	}

	public void setVoucher_t_end_date(String voucher_t_end_date) {
		this.voucher_t_end_date = voucher_t_end_date;
	}

	public String getVoucher_member_state() {
		return voucher_member_state;
	}

	public void setVoucher_member_state(String voucher_member_state) {
		this.voucher_member_state = voucher_member_state;
	}

	public String getVoucher_price() {
		return voucher_price;
	}

	public void setVoucher_price(String voucher_price) {
		this.voucher_price = voucher_price;
	}

	public String getVoucher_title() {
		return voucher_title;
	}

	public void setVoucher_title(String voucher_title) {
		this.voucher_title = voucher_title;
	}

	public String getVoucher_end_date() {
		return voucher_end_date;
	}

	public void setVoucher_end_date(String voucher_end_date) {
		this.voucher_end_date = voucher_end_date;
	}
}
