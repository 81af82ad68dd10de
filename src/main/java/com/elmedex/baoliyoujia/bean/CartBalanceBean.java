/*
 * Carries three text values that are set and read through plain accessors. Each starts null, and
 * nothing here checks or parses them, allow_offpay included, so any test on them is left to the
 * reader.
 */
package com.elmedex.baoliyoujia.bean;

/**
 * Cash-on-delivery data of a checkout address.
 */
public class CartBalanceBean {
	private String offpay_hash;
	private String offpay_hash_batch;
	private String allow_offpay;

	public String getOffpay_hash() {
		return offpay_hash;
	}

	public void setOffpay_hash(String offpay_hash) {
		this.offpay_hash = offpay_hash;
	}

	public String getOffpay_hash_batch() {
		return offpay_hash_batch;
	}

	public void setOffpay_hash_batch(String offpay_hash_batch) {
		this.offpay_hash_batch = offpay_hash_batch;
	}

	public String getAllow_offpay() {
		return allow_offpay;
	}

	public void setAllow_offpay(String allow_offpay) {
		this.allow_offpay = allow_offpay;
	}
}
