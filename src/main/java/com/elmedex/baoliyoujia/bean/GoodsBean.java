package com.elmedex.baoliyoujia.bean;

import java.io.Serializable;

/**
 * Serializable goods and package bean; it holds a subset of the fields in CommonBean under the
 * same names, so values can be copied between them field by field.
 */
public class GoodsBean  implements Serializable{

	/**
	* @Description  商品综合详情
	 */
	private static final long serialVersionUID = 1L;
	private String activityId;
	private String nums;
	private String bagIcon;
	private String goodsStock;
	private String modulecode;
	private String goodsType;
	
	///分类(categoryA)模块
	private String gcId;//分类id
	private String gcName;//分类名字
	private String gcPicpath;//分类图片地址
	private String activityName;
	
	//套餐详情
	private String gbId;
	private String gbTitle;
	/**
	 * Price kept as a String, so callers must parse it and handle null or malformed text
	 * themselves.
	 */
	private String gbGbPrice; 
	private String shopId;
	private String gbCover;
	private String gbMarketPrice;
	
	

	/**
	 * @return the gbId
	 */
	public String getGbId() {
		return gbId;
	}

	/**
	 * @param gbId the gbId to set
	 */
	public void setGbId(String gbId) {
		this.gbId = gbId;
	}

	/**
	 * @return the gbTitle
	 */
	public String getGbTitle() {
		return gbTitle;
	}

	/**
	 * @param gbTitle the gbTitle to set
	 */
	public void setGbTitle(String gbTitle) {
		this.gbTitle = gbTitle;
	}

	/**
	 * @return the gbGbPrice
	 */
	public String getGbGbPrice() {
		return gbGbPrice;
	}

	/**
	 * @param gbGbPrice the gbGbPrice to set
	 */
	public void setGbGbPrice(String gbGbPrice) {
		this.gbGbPrice = gbGbPrice;
	}

	/**
	 * @return the shopId
	 */
	public String getShopId() {
		return shopId;
	}

	/**
	 * @param shopId the shopId to set
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * @return the gbCover
	 */
	public String getGbCover() {
		return gbCover;
	}

	/**
	 * @param gbCover the gbCover to set
	 */
	public void setGbCover(String gbCover) {
		this.gbCover = gbCover;
	}

	/**
	 * @return the gbMarketPrice
	 */
	public String getGbMarketPrice() {
		return gbMarketPrice;
	}

	/**
	 * @param gbMarketPrice the gbMarketPrice to set
	 */
	public void setGbMarketPrice(String gbMarketPrice) {
		this.gbMarketPrice = gbMarketPrice;
	}

	/**
	 * Returns the fixed serialVersionUID; changing the constant invalidates stored serialized
	 * forms.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the activityName
	 */
	public String getActivityName() {
		return activityName;
	}

	/**
	 * @param activityName the activityName to set
	 */
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	/**
	 * @return the activityId
	 */
	public String getActivityId() {
		return activityId;
	}

	/**
	 * @param activityId the activityId to set
	 */
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * @return the nums
	 */
	public String getNums() {
		return nums;
	}

	/**
	 * @param nums the nums to set
	 */
	public void setNums(String nums) {
		this.nums = nums;
	}

	/**
	 * @return the bagIcon
	 */
	public String getBagIcon() {
		return bagIcon;
	}

	/**
	 * @param bagIcon the bagIcon to set
	 */
	public void setBagIcon(String bagIcon) {
		this.bagIcon = bagIcon;
	}

	/**
	 * @return the goodsStock
	 */
	public String getGoodsStock() {
		return goodsStock;
	}

	/**
	 * @param goodsStock the goodsStock to set
	 */
	public void setGoodsStock(String goodsStock) {
		this.goodsStock = goodsStock;
	}

	/**
	 * @return the modulecode
	 */
	public String getModulecode() {
		return modulecode;
	}

	/**
	 * @param modulecode the modulecode to set
	 */
	public void setModulecode(String modulecode) {
		this.modulecode = modulecode;
	}

	/**
	 * @return the goodsType
	 */
	public String getGoodsType() {
		return goodsType;
	}

	/**
	 * @param goodsType the goodsType to set
	 */
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getGcId() {
		return gcId;
	}

	public void setGcId(String gcId) {
		this.gcId = gcId;
	}

	public String getGcName() {
		return gcName;
	}

	public void setGcName(String gcName) {
		this.gcName = gcName;
	}

	public String getGcPicpath() {
		return gcPicpath;
	}

	public void setGcPicpath(String gcPicpath) {
		this.gcPicpath = gcPicpath;
	}

	

}
