/*
 * Holds four text values for a goods line, set and read through plain accessors, each starting
 * null.
 */
package com.elmedex.baoliyoujia.bean;

public class RefundgoodsBean {
	/**
	 * Count and price are text, so a line total needs both parsed first.
	 */
	private String goodsNum;
	private String goodsPrice;
	private String goodsName;
	private String goodsImg;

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

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}
}
