/*
 * Holds six text values and a list of SYW_OrderDetailBean, all reached through plain getters and
 * setters.
 */
package com.elmedex.baoliyoujia.bean;

import java.util.List;

public class SYW_MyOrderBean {
	private String order_id;
	/**
	 * orderId and order_id are two distinct fields. Setting one leaves the other untouched, so a
	 * reader must know which was filled.
	 */
	private String orderId;
	private String order_sn;
	private String order_amount;
	private String pay_sn;
	private String state_type;
	/**
	 * The list starts null and its setter keeps the caller's list itself, so a reader must check
	 * for null before iterating.
	 */
	private List<SYW_OrderDetailBean> order_list;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getPay_sn() {
		return pay_sn;
	}

	public void setPay_sn(String pay_sn) {
		this.pay_sn = pay_sn;
	}

	public String getState_type() {
		return state_type;
	}

	public void setState_type(String state_type) {
		this.state_type = state_type;
	}

	public List<SYW_OrderDetailBean> getOrder_list() {
		return order_list;
	}

	public void setOrder_list(List<SYW_OrderDetailBean> order_list) {
		this.order_list = order_list;
	}
}
