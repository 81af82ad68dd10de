package com.elmedex.baoliyoujia.bean;

/**
 * A reason to cancel an order.
 */
public class SYW_CancleReasonBean {
	/**
	 * The reason as shown; null until setReasonName is called.
	 */
	private String reasonName;

	public String getReasonName() {
		return reasonName;
	}

	public void setReasonName(String reasonName) {
		this.reasonName = reasonName;
	}
}
