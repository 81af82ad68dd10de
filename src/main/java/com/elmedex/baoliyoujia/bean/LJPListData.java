package com.elmedex.baoliyoujia.bean;

/**
 * Simple pair of a flag and a text value.
 */
public class LJPListData {
	
	private boolean isTrue;
	private String str;
	/**
	 * @return the isTrue
	 */
	public boolean isTrue() {
		return isTrue;
	}
	/**
	 * @param isTrue the isTrue to set
	 */
	public void setTrue(boolean isTrue) {
		// The setter is named setTrue because the boolean field isTrue follows the bean naming
		// pattern for boolean properties.
		this.isTrue = isTrue;
	}
	/**
	 * @return the str
	 */
	public String getStr() {
		return str;
	}
	/**
	 * @param str the str to set
	 */
	public void setStr(String str) {
		this.str = str;
	}

	

}
