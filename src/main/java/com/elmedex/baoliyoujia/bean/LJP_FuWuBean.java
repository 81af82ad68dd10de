package com.elmedex.baoliyoujia.bean;

/**
 * A service badge of a goods, or a promotion to pick in the cart ("1": chosen).
 */
public class LJP_FuWuBean {
	private String title;
	private String description;
	/**
	 * isCheck is text, so compare it with equals("1"), since == on Strings tests identity.
	 */
	private String isCheck;
	private String imgurl;

	/**
	 * The empty constructor leaves all four fields null.
	 */
	public LJP_FuWuBean() {
	}

	public LJP_FuWuBean(String title, String description, String isCheck) {
		this.title = title;
		this.description = description;
		this.isCheck = isCheck;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
