/*
 * Carries one product's detail data in public fields with no accessors: a nested GoodsInfo, string
 * lists, LJP_FuWuBean and Specs lists, and four share strings.
 */
package com.elmedex.baoliyoujia.bean;

import java.util.List;

public class LJPGoodsDetailBean {
	/**
	* @Description 商品详细数据
	 */
	 /**
	 * 商品数据
	 */
	public GoodsInfo goods_info;
	
	public List<String> goods_image;
	
	public String is_fav;
	//店铺模块信息
	public List<LJP_FuWuBean> store_server;
	
	public List<Specs> specs;
	
	public List<String> mansong_server_list;
	
	public String share_title,share_content,share_img_url,share_link_url;
	
	
	/**
	 * Non-static inner class, so each GoodsInfo instance needs an enclosing LJPGoodsDetailBean.
	 */
	public class GoodsInfo{
		public String goods_id,
		goods_marketprice,goods_name,
		goods_price,
		goods_salenum;
		public String goods_serial, goods_jingle, goods_storage;
	}
	
	
}
