/*
 * Holds an order's or a goods line's data as a mutable serializable object: twenty-eight text
 * fields plus two lists, one of nested SYW_OrderDetailBean entries and one of ImageBit, all set
 * and read through plain getters and setters. Nothing here fills one field from another, so which
 * fields hold values depends only on which setters were called.
 */
package com.elmedex.baoliyoujia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order with its goods, or one goods of an order (also what a review of it carries).
 */
public class SYW_OrderDetailBean implements Serializable {
	private String order_id;
	private String order_sn;
	private String pay_sn;
	/**
	 * state_type is free text and nothing here maps it to fixed states, so branching code must
	 * handle null and unknown values.
	 */
	private String state_type;
	/**
	 * add_time and order_end_time are kept as text, so comparing or formatting them needs parsing
	 * by the caller.
	 */
	private String add_time;
	private String order_end_time;
	private String address;
	private String true_name;
	private String mob_phone;
	private String store_name;
	private String payment_name;
	private String distribution_info;
	private String order_note;
	/**
	 * order_price, goods_sum, actual_price and preferential_price are separate texts. No relation
	 * among them is computed or enforced here, so a shown total must be taken from one of them, or
	 * parsed and worked out by the caller.
	 */
	private String order_price;
	private String goods_sum;
	private String actual_price;
	private String preferential_price;
	private String logistics_url;
	private String logistics_last_message;
	private String logistics_last_time;
	private String goods_id;
	/**
	 * goods_name and goodsName are two distinct fields, as are goods_image and goods_img. Setting
	 * one leaves its partner unchanged.
	 */
	private String goods_name;
	private String goods_image;
	private String goods_img;
	/**
	 * goods_num and goods_pay_price are text. A line total such as 2 times "15.00" making 30.00
	 * exists only after the caller parses both.
	 */
	private String goods_num;
	private String goods_pay_price;
	/**
	 * goods_list holds more instances of this same class, so beans nest. The depth is not limited
	 * here, and serializing writes the whole tree.
	 */
	private List<SYW_OrderDetailBean> goods_list;
	private String goodsName;
	/**
	 * ratting_num is text, so a numeric rating needs parsing and may be null.
	 */
	private String ratting_num;
	/**
	 * goodsList holds ImageBit items, not goods, and is separate from goods_list despite the
	 * similar name.
	 */
	private List<ImageBit> goodsList;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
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

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getOrder_end_time() {
		return order_end_time;
	}

	public void setOrder_end_time(String order_end_time) {
		this.order_end_time = order_end_time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTrue_name() {
		return true_name;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	public String getMob_phone() {
		return mob_phone;
	}

	public void setMob_phone(String mob_phone) {
		this.mob_phone = mob_phone;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getPayment_name() {
		return payment_name;
	}

	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	public String getDistribution_info() {
		return distribution_info;
	}

	public void setDistribution_info(String distribution_info) {
		this.distribution_info = distribution_info;
	}

	public String getOrder_note() {
		return order_note;
	}

	public void setOrder_note(String order_note) {
		this.order_note = order_note;
	}

	public String getOrder_price() {
		return order_price;
	}

	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}

	public String getGoods_sum() {
		return goods_sum;
	}

	public void setGoods_sum(String goods_sum) {
		this.goods_sum = goods_sum;
	}

	public String getActual_price() {
		return actual_price;
	}

	public void setActual_price(String actual_price) {
		this.actual_price = actual_price;
	}

	public String getPreferential_price() {
		return preferential_price;
	}

	public void setPreferential_price(String preferential_price) {
		this.preferential_price = preferential_price;
	}

	public String getLogistics_url() {
		return logistics_url;
	}

	public void setLogistics_url(String logistics_url) {
		this.logistics_url = logistics_url;
	}

	public String getLogistics_last_message() {
		return logistics_last_message;
	}

	public void setLogistics_last_message(String logistics_last_message) {
		this.logistics_last_message = logistics_last_message;
	}

	public String getLogistics_last_time() {
		return logistics_last_time;
	}

	public void setLogistics_last_time(String logistics_last_time) {
		this.logistics_last_time = logistics_last_time;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getGoods_pay_price() {
		return goods_pay_price;
	}

	public void setGoods_pay_price(String goods_pay_price) {
		this.goods_pay_price = goods_pay_price;
	}

	public List<SYW_OrderDetailBean> getGoods_list() {
		return goods_list;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list are seen through
	 * getGoods_list and are included when this bean is serialized.
	 */
	public void setGoods_list(List<SYW_OrderDetailBean> goods_list) {
		this.goods_list = goods_list;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getRatting_num() {
		return ratting_num;
	}

	public void setRatting_num(String ratting_num) {
		this.ratting_num = ratting_num;
	}

	public List<ImageBit> getGoodsList() {
		return goodsList;
	}

	/**
	 * Likewise keeps the given ImageBit list by reference, with null stored as is.
	 */
	public void setGoodsList(List<ImageBit> goodsList) {
		this.goodsList = goodsList;
	}
}
