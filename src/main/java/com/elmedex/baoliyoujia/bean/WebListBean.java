/*
 * Carries one web list entry as six String fields with a getter and setter each: an id, a title,
 * an image address, and an id, name and image under the gc_ prefix. Nothing is checked or
 * converted, and every field stays null until its setter runs.
 */
package com.elmedex.baoliyoujia.bean;

public class WebListBean {
	private String web_id;
	private String title;
	private String imgurl;
	private String gc_id;
	private String gc_name;
	private String gc_img;

	public String getWeb_id() {
		return web_id;
	}

	public void setWeb_id(String web_id) {
		this.web_id = web_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getGc_id() {
		return gc_id;
	}

	public void setGc_id(String gc_id) {
		this.gc_id = gc_id;
	}

	public String getGc_name() {
		return gc_name;
	}

	public void setGc_name(String gc_name) {
		this.gc_name = gc_name;
	}

	public String getGc_img() {
		return gc_img;
	}

	public void setGc_img(String gc_img) {
		this.gc_img = gc_img;
	}
}
