/*
 * Groups one summary object and a list of comment entries as two public fields with no accessors,
 * so callers read and assign them directly. Both start null.
 */
package com.elmedex.baoliyoujia.bean;

import java.util.List;

/**
 * One page of a goods' comments and their average score.
 */
public class GoodsEvaluateBean {
	public GoodsEvaluateInfo goods_evaluate_info;
	public List<Comments> comments;

	/**
	 * Wraps the single star_average text. No number is parsed here, so a caller turning it into a
	 * rating must handle null or non-numeric text.
	 */
	public static class GoodsEvaluateInfo {
		private String star_average;

		public String getStar_average() {
			return star_average;
		}

		public void setStar_average(String star_average) {
			this.star_average = star_average;
		}
	}

	/**
	 * One comment entry with eight fields, all text except the image list, each reached through a
	 * plain getter and setter pair.
	 */
	public static class Comments {
		private String avter_img;
		private String geval_frommembername;
		private String geval_addtime;
		private String geval_content;
		private String buy_time;
		private String geval_goodsname;
		/**
		 * Score and times are held as text, not numbers or dates, so sorting or arithmetic on them
		 * needs parsing by the caller.
		 */
		private String geval_scores;
		private List<String> geval_image;

		public String getAvter_img() {
			return avter_img;
		}

		public void setAvter_img(String avter_img) {
			this.avter_img = avter_img;
		}

		public String getGeval_frommembername() {
			return geval_frommembername;
		}

		public void setGeval_frommembername(String geval_frommembername) {
			this.geval_frommembername = geval_frommembername;
		}

		public String getGeval_addtime() {
			return geval_addtime;
		}

		public void setGeval_addtime(String geval_addtime) {
			this.geval_addtime = geval_addtime;
		}

		public String getGeval_content() {
			return geval_content;
		}

		public void setGeval_content(String geval_content) {
			this.geval_content = geval_content;
		}

		public String getBuy_time() {
			return buy_time;
		}

		public void setBuy_time(String buy_time) {
			this.buy_time = buy_time;
		}

		public String getGeval_goodsname() {
			return geval_goodsname;
		}

		public void setGeval_goodsname(String geval_goodsname) {
			this.geval_goodsname = geval_goodsname;
		}

		public String getGeval_scores() {
			return geval_scores;
		}

		public void setGeval_scores(String geval_scores) {
			this.geval_scores = geval_scores;
		}

		public List<String> getGeval_image() {
			return geval_image;
		}

		/**
		 * Keeps the caller's list object, not a copy.
		 */
		public void setGeval_image(List<String> geval_image) {
			this.geval_image = geval_image;
		}
	}
}
