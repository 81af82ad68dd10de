package com.elmedex.baoliyoujia.bean;

/**
 * A way to pay an order at the cashier: its code, name and a line about it.
 */
public class YLXPayTypeBean {
	/**
	 * All three stay null when the answer lacks their key, so check before showing them or
	 * comparing payment_code.
	 */
	private String payment_code;
	private String payment_name;
	private String payment_desc;

	public String getPayment_code() {
		return payment_code;
	}

	public void setPayment_code(String payment_code) {
		this.payment_code = payment_code;
	}

	public String getPayment_name() {
		return payment_name;
	}

	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	public String getPayment_desc() {
		return payment_desc;
	}

	public void setPayment_desc(String payment_desc) {
		this.payment_desc = payment_desc;
	}
}
