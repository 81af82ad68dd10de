/*
 * Carries three text values through plain getters and setters. None is parsed, so goods_count,
 * price_number and total_price must be converted by the reader before any arithmetic.
 */
package com.elmedex.baoliyoujia.bean;

/**
 * The cart's totals after a change, and the changed line's subtotal.
 */
public class SYWCartNumberChangeBean {
	private String goods_count;
	private String price_number;
	private String total_price;

	public String getGoods_count() {
		return goods_count;
	}

	public void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}

	public String getPrice_number() {
		return price_number;
	}

	public void setPrice_number(String price_number) {
		this.price_number = price_number;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
}
