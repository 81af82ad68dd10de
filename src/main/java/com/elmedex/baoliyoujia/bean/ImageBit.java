package com.elmedex.baoliyoujia.bean;

import java.io.Serializable;

/**
 * A picture added to a goods review.
 */
public class ImageBit implements Serializable {
	private String url;// 上传后的图片地址

	/**
	 * Null until setUrl is called; nothing here checks the address.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
