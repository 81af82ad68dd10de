/*
 * Holds a goods listing: a title and two lists of ListData items that share one item type but are
 * separate fields. Each item carries ids, a name, an image, two prices, a sales count, a stock
 * value in two spellings and a bag icon, all as Strings. Nothing is computed or checked. Lists and
 * values stay null until their setters run, and a list setter stores the given list itself.
 */
package com.elmedex.baoliyoujia.bean;

import java.util.List;

public class YLXCommonBean {
	private String xianshi_title;
	private List<ListData> xianshi_list;
	/**
	 * Separate from xianshi_list although it has the same element type; setting one leaves the
	 * other unchanged.
	 */
	private List<ListData> listData;

	public String getXianshi_title() {
		return xianshi_title;
	}

	public void setXianshi_title(String xianshi_title) {
		this.xianshi_title = xianshi_title;
	}

	public List<ListData> getXianshi_list() {
		return xianshi_list;
	}

	public void setXianshi_list(List<ListData> xianshi_list) {
		this.xianshi_list = xianshi_list;
	}

	public List<ListData> getListData() {
		return listData;
	}

	public void setListData(List<ListData> listData) {
		this.listData = listData;
	}

	public static class ListData {
		private String goods_id;
		private String shopId;
		private String activityId;
		private String goods_name;
		private String goods_image;
		/**
		 * This price and xianshi_price below are both stored as given; nothing here picks which
		 * one to show or compares them.
		 */
		private String goods_price;
		private String xianshi_price;
		private String goods_salenum;
		private String goods_storage;
		/**
		 * A second stock field beside goods_storage. The two are not linked, so a reader must use
		 * the one that was filled.
		 */
		private String goodsStock;
		private String bagIcon;

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getShopId() {
			return shopId;
		}

		public void setShopId(String shopId) {
			this.shopId = shopId;
		}

		public String getActivityId() {
			return activityId;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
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

		public String getGoods_price() {
			return goods_price;
		}

		public void setGoods_price(String goods_price) {
			this.goods_price = goods_price;
		}

		public String getXianshi_price() {
			return xianshi_price;
		}

		public void setXianshi_price(String xianshi_price) {
			this.xianshi_price = xianshi_price;
		}

		public String getGoods_salenum() {
			return goods_salenum;
		}

		public void setGoods_salenum(String goods_salenum) {
			this.goods_salenum = goods_salenum;
		}

		public String getGoods_storage() {
			return goods_storage;
		}

		public void setGoods_storage(String goods_storage) {
			this.goods_storage = goods_storage;
		}

		public String getGoodsStock() {
			return goodsStock;
		}

		public void setGoodsStock(String goodsStock) {
			this.goodsStock = goodsStock;
		}

		public String getBagIcon() {
			return bagIcon;
		}

		public void setBagIcon(String bagIcon) {
			this.bagIcon = bagIcon;
		}
	}
}
