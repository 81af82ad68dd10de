/*
 * Holds eleven values through plain getters and setters: ten Strings that start null and one int
 * count.
 */
package com.elmedex.baoliyoujia.bean;

/**
 * An order's after-sale form (productList and refundTypeList are JSON text), or one of its goods.
 */
public class SYW_AppealRefundBean {
	private String repCode;
	private String userAddress;
	private String shopName;
	/**
	 * refundTotal and goodsPrice are text, so any sum or check against them needs parsing by the
	 * caller.
	 */
	private String refundTotal;
	/**
	 * productList and refundTypeList are each a single String, so a reader must decode them into
	 * items itself and handle null when unset.
	 */
	private String productList;
	private String refundTypeList;
	private String orderDetailId;
	private String goodsName;
	private String goodsPrice;
	private String goodsImg;
	/**
	 * goodsNum is the only primitive field. It starts at 0 rather than null, so an unset count
	 * cannot be told apart from a real zero.
	 */
	private int goodsNum;

	public String getRepCode() {
		return repCode;
	}

	public void setRepCode(String repCode) {
		this.repCode = repCode;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getRefundTotal() {
		return refundTotal;
	}

	public void setRefundTotal(String refundTotal) {
		this.refundTotal = refundTotal;
	}

	public String getProductList() {
		return productList;
	}

	public void setProductList(String productList) {
		this.productList = productList;
	}

	public String getRefundTypeList() {
		return refundTypeList;
	}

	public void setRefundTypeList(String refundTypeList) {
		this.refundTypeList = refundTypeList;
	}

	public String getOrderDetailId() {
		return orderDetailId;
	}

	public void setOrderDetailId(String orderDetailId) {
		this.orderDetailId = orderDetailId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	/**
	 * Any int is accepted, including zero and negative values; no range check is made here.
	 */
	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}
}
