/*
 * Keeps four text fields and one list of strings, each read and written only through its matching
 * getter and setter.
 */
package com.elmedex.baoliyoujia.bean;

import java.util.List;

/**
 * An invoice: its type, title and content, and the contents to choose from.
 */
public class ArrayListBean {
	private String inv_id;
	private String inv_state;
	private String inv_title;
	private String inv_content;
	private List<String> listData;

	public String getInv_id() {
		return inv_id;
	}

	public void setInv_id(String inv_id) {
		this.inv_id = inv_id;
	}

	public String getInv_state() {
		return inv_state;
	}

	public void setInv_state(String inv_state) {
		this.inv_state = inv_state;
	}

	public String getInv_title() {
		return inv_title;
	}

	public void setInv_title(String inv_title) {
		this.inv_title = inv_title;
	}

	public String getInv_content() {
		return inv_content;
	}

	public void setInv_content(String inv_content) {
		this.inv_content = inv_content;
	}

	public List<String> getListData() {
		return listData;
	}

	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list show
	 * through getListData. A null list is kept as is.
	 */
	public void setListData(List<String> listData) {
		this.listData = listData;
	}
}
