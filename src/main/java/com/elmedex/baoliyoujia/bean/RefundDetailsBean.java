/*
 * Holds ten text values describing one refund, each read and written through a plain getter and
 * setter with no validation.
 */
package com.elmedex.baoliyoujia.bean;

/**
 * A refund and its goods (refundList is their JSON text).
 */
public class RefundDetailsBean {
	private String refundCode;
	private String receiverName;
	private String phone;
	private String memberAddress;
	private String shopName;
	/**
	 * refundAmount, refundRealAmount and refundApplyTime are text, not numbers or dates, so any
	 * comparison between the requested and real amounts needs parsing by the caller.
	 */
	private String refundAmount;
	private String refundApplyTime;
	private String refundStatus;
	private String refundRealAmount;
	/**
	 * refundList is a single String rather than a list. A reader must decode it into items itself,
	 * and it stays null if never set.
	 */
	private String refundList;

	public String getRefundCode() {
		return refundCode;
	}

	public void setRefundCode(String refundCode) {
		this.refundCode = refundCode;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMemberAddress() {
		return memberAddress;
	}

	public void setMemberAddress(String memberAddress) {
		this.memberAddress = memberAddress;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getRefundApplyTime() {
		return refundApplyTime;
	}

	public void setRefundApplyTime(String refundApplyTime) {
		this.refundApplyTime = refundApplyTime;
	}

	/**
	 * refundStatus is free text and nothing here restricts it, so branching code must handle null
	 * and unexpected values.
	 */
	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getRefundRealAmount() {
		return refundRealAmount;
	}

	public void setRefundRealAmount(String refundRealAmount) {
		this.refundRealAmount = refundRealAmount;
	}

	public String getRefundList() {
		return refundList;
	}

	public void setRefundList(String refundList) {
		this.refundList = refundList;
	}
}
