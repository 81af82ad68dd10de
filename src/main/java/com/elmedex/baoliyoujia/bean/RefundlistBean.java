/*
 * Describes one refund record as a text id, code, amount and status, plus a nested list of
 * ProductRefundListBean items, all behind plain accessors with no validation.
 */
package com.elmedex.baoliyoujia.bean;

import java.util.List;

public class RefundlistBean {
	private String rbId;
	private String rbRefundCode;
	/**
	 * The amount is text, so callers must parse it before doing arithmetic.
	 */
	private String rbRefundAmount;
	// 退款状态:1-待审核,2-审核成功待上传物流单号,3-已上传物流单号待审核,4-审核通过退款中,
	// 5-审核失败,6-退款成功(产品召回成功),7-退款失败(产品未被召回或已售出),
	private String rbRefundStatus;
	/**
	 * This String and productReList are independent fields, and nothing here fills one from the
	 * other, so each must be set on its own.
	 */
	private String productRefundList;
	private List<ProductRefundListBean> productReList;

	public String getRbId() {
		return rbId;
	}

	public void setRbId(String rbId) {
		this.rbId = rbId;
	}

	public String getRbRefundCode() {
		return rbRefundCode;
	}

	public void setRbRefundCode(String rbRefundCode) {
		this.rbRefundCode = rbRefundCode;
	}

	public String getRbRefundAmount() {
		return rbRefundAmount;
	}

	public void setRbRefundAmount(String rbRefundAmount) {
		this.rbRefundAmount = rbRefundAmount;
	}

	public String getRbRefundStatus() {
		return rbRefundStatus;
	}

	public void setRbRefundStatus(String rbRefundStatus) {
		this.rbRefundStatus = rbRefundStatus;
	}

	public String getProductRefundList() {
		return productRefundList;
	}

	public void setProductRefundList(String productRefundList) {
		this.productRefundList = productRefundList;
	}

	public List<ProductRefundListBean> getProductReList() {
		return productReList;
	}

	public void setProductReList(List<ProductRefundListBean> productReList) {
		this.productReList = productReList;
	}

}
