/*
 * Holds a cart answer: a reply code, a count and a sum as Strings, plus the cart lines in the
 * nested DataList. Every value is a String, so count and sum must be parsed before any arithmetic.
 * A list that was never set leaves cart_list null rather than empty. DataList keeps each goods
 * value twice, under snake_case and camelCase names, as separate fields; setting one never fills
 * the other.
 */
package com.elmedex.baoliyoujia.bean;

import java.util.List;

public class YLXCartBean {
	private String repCode;
	private String count;
	private String sum;
	/**
	 * The setter stores the caller's list itself and the getter hands back that same list, so a
	 * change made through either reference shows in the other.
	 */
	private List<DataList> cart_list;

	public String getRepCode() {
		return repCode;
	}

	public void setRepCode(String repCode) {
		this.repCode = repCode;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public List<DataList> getCart_list() {
		return cart_list;
	}

	public void setCart_list(List<DataList> cart_list) {
		this.cart_list = cart_list;
	}

	/**
	 * One cart line. goods_sum sits next to goods_num and goods_price, but nothing here computes
	 * it from them or checks that they agree.
	 */
	public static class DataList {
		private String cart_id;
		private String goods_id;
		private String goods_num;
		private String goods_sum;
		private String goods_price;
		private String goods_name;
		private String goods_image_url;
		/**
		 * These camelCase fields stand apart from goods_num, goods_price, goods_name and
		 * goods_image_url above. A reader must use the same spelling the writer filled, since
		 * nothing keeps the pairs in step.
		 */
		private String goodsNum;
		private String goodsPrice;
		private String goodsName;
		private String goodsImage;

		public String getCart_id() {
			return cart_id;
		}

		public void setCart_id(String cart_id) {
			this.cart_id = cart_id;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getGoods_num() {
			return goods_num;
		}

		public void setGoods_num(String goods_num) {
			this.goods_num = goods_num;
		}

		public String getGoods_sum() {
			return goods_sum;
		}

		public void setGoods_sum(String goods_sum) {
			this.goods_sum = goods_sum;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public void setGoods_price(String goods_price) {
			this.goods_price = goods_price;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getGoods_image_url() {
			return goods_image_url;
		}

		public void setGoods_image_url(String goods_image_url) {
			this.goods_image_url = goods_image_url;
		}

		public String getGoodsNum() {
			return goodsNum;
		}

		public void setGoodsNum(String goodsNum) {
			this.goodsNum = goodsNum;
		}

		public String getGoodsPrice() {
			return goodsPrice;
		}

		public void setGoodsPrice(String goodsPrice) {
			this.goodsPrice = goodsPrice;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getGoodsImage() {
			return goodsImage;
		}

		public void setGoodsImage(String goodsImage) {
			this.goodsImage = goodsImage;
		}
	}
}
