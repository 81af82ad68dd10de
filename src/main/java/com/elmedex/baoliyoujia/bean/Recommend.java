/*
 * Holds one grid entry's text fields and a list of HomePageBean.Category, each reached through a
 * plain getter and setter pair with no checks.
 */
package com.elmedex.baoliyoujia.bean;

import java.util.List;

/**
 * A goods of a home tab's grid; a row with a token stands for the categories.
 */
public class Recommend {
	private String goods_id;
	private String goods_name;
	private String goods_pic;
	/**
	 * Prices, stock and buy count are all text, so a caller comparing goods_price with
	 * market_price must parse both and handle null or non-numeric values.
	 */
	private String goods_price;
	private String market_price;
	private String goods_stork;
	private String activity_img;
	private String buy_count;
	/**
	 * token and category are independent fields. Setting one does not fill or clear the other, so
	 * a reader decides which to use.
	 */
	private String token;
	private List<HomePageBean.Category> category;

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

	public String getGoods_pic() {
		return goods_pic;
	}

	public void setGoods_pic(String goods_pic) {
		this.goods_pic = goods_pic;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getGoods_stork() {
		return goods_stork;
	}

	public void setGoods_stork(String goods_stork) {
		this.goods_stork = goods_stork;
	}

	public String getActivity_img() {
		return activity_img;
	}

	public void setActivity_img(String activity_img) {
		this.activity_img = activity_img;
	}

	public String getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<HomePageBean.Category> getCategory() {
		return category;
	}

	/**
	 * Stores the given list reference itself, so items the caller adds to it later appear here
	 * too.
	 */
	public void setCategory(List<HomePageBean.Category> category) {
		this.category = category;
	}
}
