package com.elmedex.baoliyoujia.bean;

import java.io.Serializable;

/**
 * Serializable package-detail bean; every field is a String and stays null unless the source
 * supplies it.
 */
public class GoodsDetailsBean  implements Serializable{

	/**
	 * @Description  套餐详情数据
	 */
	private static final long serialVersionUID = 1L;
	
	private String gbId;
	private String gbTitle;
	private String gbContent;
	/**
	 * This field uses the gp prefix while its neighbours use gb; the accessor names follow it, so
	 * keys must match exactly as written.
	 */
	private String gpSalePrice; 
	private String gbModulecode;
	private String gbIsPackage;
	private String shareUrl;
	private String activityId;
	private String activityTitle;
	/**
	 * remainingTime is declared but has no getter or setter here, so accessor-based code cannot
	 * read or write it.
	 */
	private String remainingTime;
	private String goodsStock;
	private String modulecode;
	private String goodsType;
	private String activityName;
	private String bagIcon;
	
	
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
	 * @return the gbContent
	 */
	public String getGbContent() {
		return gbContent;
	}


	/**
	 * @param gbContent the gbContent to set
	 */
	public void setGbContent(String gbContent) {
		this.gbContent = gbContent;
	}


	/**
	 * @return the gpSalePrice
	 */
	public String getGpSalePrice() {
		return gpSalePrice;
	}


	/**
	 * @param gpSalePrice the gpSalePrice to set
	 */
	public void setGpSalePrice(String gpSalePrice) {
		this.gpSalePrice = gpSalePrice;
	}


	/**
	 * @return the gbModulecode
	 */
	public String getGbModulecode() {
		return gbModulecode;
	}


	/**
	 * @param gbModulecode the gbModulecode to set
	 */
	public void setGbModulecode(String gbModulecode) {
		this.gbModulecode = gbModulecode;
	}


	/**
	 * @return the gbIsPackage
	 */
	public String getGbIsPackage() {
		return gbIsPackage;
	}


	/**
	 * @param gbIsPackage the gbIsPackage to set
	 */
	public void setGbIsPackage(String gbIsPackage) {
		this.gbIsPackage = gbIsPackage;
	}


	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return shareUrl;
	}


	/**
	 * @param shareUrl the shareUrl to set
	 */
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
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
	 * @return the activityTitle
	 */
	public String getActivityTitle() {
		return activityTitle;
	}


	/**
	 * @param activityTitle the activityTitle to set
	 */
	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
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




}
