/*
 * Holds a category's id, name and picture plus two lists, one of Recommend entries and one of
 * nested Category entries, all set and read through plain accessors.
 */
package com.elmedex.baoliyoujia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A category, or one home tab's goods and categories.
 */
public class HomePageBean implements Serializable {
	private String gc_id;
	private String gc_name;
	private String gc_img;
	/**
	 * Both lists start null and are stored by reference in their setters, so a reader must check
	 * for null before iterating.
	 */
	private List<Recommend> recommend_list;
	private List<Category> category_list;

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

	public List<Recommend> getRecommend_list() {
		return recommend_list;
	}

	public void setRecommend_list(List<Recommend> recommend_list) {
		this.recommend_list = recommend_list;
	}

	public List<Category> getCategory_list() {
		return category_list;
	}

	public void setCategory_list(List<Category> category_list) {
		this.category_list = category_list;
	}

	/**
	 * A nested id and name pair, serializable like its outer class. Recommend also reuses it for
	 * its own category list.
	 */
	public static class Category implements Serializable {
		private String gc_id;
		private String gc_name;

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
	}
}
