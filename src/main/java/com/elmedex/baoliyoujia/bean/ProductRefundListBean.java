/*
 * Holds a name and an image text, each null until its setter runs, with no checks.
 */
package com.elmedex.baoliyoujia.bean;

public class ProductRefundListBean {
	private String goodsImg;
	private String goodsName;

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
}
