/*
 * Wraps a list of cart lines, each with an image address, a name, a count, a unit price and a sum,
 * all held as Strings. The list stays null until set and is stored as given.
 */
package com.elmedex.baoliyoujia.bean;

import java.util.List;

public class YLXGoodsDescriptionBean {
	private List<CartList> cart_list;

	public List<CartList> getCart_list() {
		return cart_list;
	}

	public void setCart_list(List<CartList> cart_list) {
		this.cart_list = cart_list;
	}

	/**
	 * goods_sum is stored as delivered and is never derived here from goods_num and goods_price.
	 */
	public static class CartList {
		private String goods_image_url;
		private String goods_name;
		private String goods_num;
		private String goods_price;
		private String goods_sum;

		public String getGoods_image_url() {
			return goods_image_url;
		}

		public void setGoods_image_url(String goods_image_url) {
			this.goods_image_url = goods_image_url;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getGoods_num() {
			return goods_num;
		}

		public void setGoods_num(String goods_num) {
			this.goods_num = goods_num;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public void setGoods_price(String goods_price) {
			this.goods_price = goods_price;
		}

		public String getGoods_sum() {
			return goods_sum;
		}

		public void setGoods_sum(String goods_sum) {
			this.goods_sum = goods_sum;
		}
	}
}
