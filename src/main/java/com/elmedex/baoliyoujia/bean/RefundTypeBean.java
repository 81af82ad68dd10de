/*
 * Holds one text value, bdName, which stays null until set.
 */
package com.elmedex.baoliyoujia.bean;

public class RefundTypeBean {
	private String bdName;

	public String getBdName() {
		return bdName;
	}

	public void setBdName(String bdName) {
		this.bdName = bdName;
	}
}
