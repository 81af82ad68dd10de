package com.elmedex.baoliyoujia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Catch-all response bean for many screens; every field is optional, so a parsed instance usually
 * has most fields left null.
 */
public class CommonBean  implements Serializable{

	/**
	* @Description  所有返回数据在这个类中拿
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All values except num are kept as String, so numeric-looking fields such as prices, stock
	 * and counts must be parsed by the caller, and parsing can fail on null or non-numeric text.
	 */
	private String url;
	private String title;
	private String shareUrl;
	private String shareTitle;
	private String shareImage;
	private String shareDesc;
	private String  price;
	//首页轮播广告区相关参数
	private String pic;
	private String remainingTime;
	private String link;
	private String type;
	
	
	///提交订单
	private int num;//商品数量
	///地址列表区
	private String isDefault;
	
	//登录区域
	private String token;
	
	//全部分类列表应用到的参数
	private String categoryListData;
	
	//列表区域
	private String price_number;
	
	//首页轮播图
	private String img_laber;
	/**
	 * Field names with underscores must match the incoming keys exactly if a name-based parser
	 * fills this bean; renaming a field breaks that mapping silently.
	 */
	private String xianshi_image;
	private String goodsType;
	
	private String cover;
	//优惠券跳转商品列表
	private String activityId;
	
	private String gbId;
	
	//支付区域
	private String gbContent;
	private String paCover;
	private String paId;
	private String paLink;
	private String bcmId;
	private String bcmName;
	private String bcmAddress;
	private String juli;
	private String bcmCover;
	private String paActivityName;
	
	private String nums;
	private String bagIcon;
	private String goodsStock;
	private String modulecode;
	
	///分类(categoryA)模块
	private String gcId;//分类id
	private String gcName;//分类名字
	private String gcPicpath;//分类图片地址
	private String goods_salenum;
	private String goods_id;
	private String goods_price;
	private String goods_image_url;
	private String goods_name;
	private String goods_marketprice;
	
	private String activityName;
	private String activityTitle;
	private String backType;
	private String gpSalePrice;
	private String gbModulecode;
	private String gbIsPackage;
	
	/**
	 * Self-referencing list: nested items reuse this same class, so any field rename applies at
	 * every nesting level.
	 */
	private List<CommonBean> ad_list;
	 private String shopId;
	 private String is_fav;
	 private String goods_count;
	   private String store_id;
	 private String goods_storage;
	 private String goods_img_laber;
	 private String xianshi_id;
	/**
	 * @return the xianshi_id
	 */
	public String getXianshi_id() {
		return xianshi_id;
	}

	/**
	 * @param xianshi_id the xianshi_id to set
	 */
	public void setXianshi_id(String xianshi_id) {
		this.xianshi_id = xianshi_id;
	}

	/**
	 * @return the xianshi_image
	 */
	public String getXianshi_image() {
		return xianshi_image;
	}

	/**
	 * @param xianshi_image the xianshi_image to set
	 */
	public void setXianshi_image(String xianshi_image) {
		this.xianshi_image = xianshi_image;
	}

	/**
	 * @return the goods_count
	 */
	public String getGoods_count() {
		return goods_count;
	}

	/**
	 * @param goods_count the goods_count to set
	 */
	public void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}

	/**
	 * @return the price_number
	 */
	public String getPrice_number() {
		return price_number;
	}

	/**
	 * @param price_number the price_number to set
	 */
	public void setPrice_number(String price_number) {
		this.price_number = price_number;
	}

	/**
	 * @return the img_url
	 */
	public String getImg_url() {
		return img_url;
	}

	/**
	 * @param img_url the img_url to set
	 */
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	private String img_url;//商品图片地址

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the goods_id
	 */
	public String getGoods_id() {
		return goods_id;
	}

	/**
	 * @param goods_id the goods_id to set
	 */
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	/**
	 * @return the goods_name
	 */
	public String getGoods_name() {
		return goods_name;
	}

	/**
	 * @param goods_name the goods_name to set
	 */
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	/**
	 * @return the goods_price
	 */
	public String getGoods_price() {
		return goods_price;
	}

	/**
	 * @param goods_price the goods_price to set
	 */
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	/**
	 * @return the goods_marketprice
	 */
	public String getGoods_marketprice() {
		return goods_marketprice;
	}

	/**
	 * @param goods_marketprice the goods_marketprice to set
	 */
	public void setGoods_marketprice(String goods_marketprice) {
		this.goods_marketprice = goods_marketprice;
	}

	/**
	 * @return the goods_image_url
	 */
	public String getGoods_image_url() {
		return goods_image_url;
	}

	/**
	 * @param goods_image_url the goods_image_url to set
	 */
	public void setGoods_image_url(String goods_image_url) {
		this.goods_image_url = goods_image_url;
	}

	/**
	 * @return the goods_salenum
	 */
	public String getGoods_salenum() {
		return goods_salenum;
	}

	/**
	 * @param goods_salenum the goods_salenum to set
	 */
	public void setGoods_salenum(String goods_salenum) {
		this.goods_salenum = goods_salenum;
	}

	/**
	 * @return the isFavorite
	 */
	public String getIsFavorite() {
		return isFavorite;
	}

	/**
	 * @param isFavorite the isFavorite to set
	 */
	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	/**
	 * @return the shareTitle
	 */
	public String getShareTitle() {
		return shareTitle;
	}

	/**
	 * @param shareTitle the shareTitle to set
	 */
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	/**
	 * @return the shareImage
	 */
	public String getShareImage() {
		return shareImage;
	}

	/**
	 * @param shareImage the shareImage to set
	 */
	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}

	/**
	 * @return the shareDesc
	 */
	public String getShareDesc() {
		return shareDesc;
	}

	/**
	 * @param shareDesc the shareDesc to set
	 */
	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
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

	private String gbTitle;
	private String gbGbPrice; 
	
	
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
	 * isFavorite and is_fav are separate fields; setting one does not update the other.
	 */
	private String isFavorite;
	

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

	//套餐详情
	private String gbCover;
	private String gbMarketPrice;
	
	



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
	 * @return the backType
	 */
	public String getBackType() {
		return backType;
	}

	/**
	 * @param backType the backType to set
	 */
	public void setBackType(String backType) {
		this.backType = backType;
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
	 * @return the remainingTime
	 */
	public String getRemainingTime() {
		return remainingTime;
	}

	/**
	 * @param remainingTime the remainingTime to set
	 */
	public void setRemainingTime(String remainingTime) {
		this.remainingTime = remainingTime;
	}

	/**
	 * @return the cover
	 */
	public String getCover() {
		return cover;
	}

	/**
	 * @param cover the cover to set
	 */
	public void setCover(String cover) {
		this.cover = cover;
	}

	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the bcmId
	 */
	public String getBcmId() {
		return bcmId;
	}

	/**
	 * @param bcmId the bcmId to set
	 */
	public void setBcmId(String bcmId) {
		this.bcmId = bcmId;
	}

	/**
	 * @return the bcmName
	 */
	public String getBcmName() {
		return bcmName;
	}

	/**
	 * @param bcmName the bcmName to set
	 */
	public void setBcmName(String bcmName) {
		this.bcmName = bcmName;
	}

	/**
	 * @return the bcmAddress
	 */
	public String getBcmAddress() {
		return bcmAddress;
	}

	/**
	 * @param bcmAddress the bcmAddress to set
	 */
	public void setBcmAddress(String bcmAddress) {
		this.bcmAddress = bcmAddress;
	}

	/**
	 * @return the juli
	 */
	public String getJuli() {
		return juli;
	}

	/**
	 * @param juli the juli to set
	 */
	public void setJuli(String juli) {
		this.juli = juli;
	}

	/**
	 * @return the bcmCover
	 */
	public String getBcmCover() {
		return bcmCover;
	}

	/**
	 * @param bcmCover the bcmCover to set
	 */
	public void setBcmCover(String bcmCover) {
		this.bcmCover = bcmCover;
	}

	/**
	 * @return the paId
	 */
	public String getPaId() {
		return paId;
	}

	/**
	 * @param paId the paId to set
	 */
	public void setPaId(String paId) {
		this.paId = paId;
	}

	/**
	 * @return the paActivityName
	 */
	public String getPaActivityName() {
		return paActivityName;
	}

	/**
	 * @param paActivityName the paActivityName to set
	 */
	public void setPaActivityName(String paActivityName) {
		this.paActivityName = paActivityName;
	}

	/**
	 * @return the paCover
	 */
	public String getPaCover() {
		return paCover;
	}

	/**
	 * @param paCover the paCover to set
	 */
	public void setPaCover(String paCover) {
		this.paCover = paCover;
	}

	/**
	 * @return the paLink
	 */
	public String getPaLink() {
		return paLink;
	}

	/**
	 * @param paLink the paLink to set
	 */
	public void setPaLink(String paLink) {
		this.paLink = paLink;
	}

	/**
	 * @return the pic
	 */
	public String getPic() {
		return pic;
	}

	/**
	 * @param pic the pic to set
	 */
	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the goodsNum
	 */
	public String getGoodsNum() {
		return goodsNum;
	}

	/**
	 * @param goodsNum the goodsNum to set
	 */
	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	/**
	 * goodsNum is a String and is independent of the int num field; the two are never
	 * synchronised.
	 */
	private String goodsNum;

	/**
	 * Static accessor that only exposes the serialVersionUID constant; changing that constant
	 * makes previously serialized instances unreadable.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the num
	 */
	public int getNum() {
		return num;
	}

	/**
	 * @param num the num to set
	 */
	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * @return the categoryListData
	 */
	public String getCategoryListData() {
		return categoryListData;
	}

	/**
	 * @param categoryListData the categoryListData to set
	 */
	public void setCategoryListData(String categoryListData) {
		this.categoryListData = categoryListData;
	}

	/**
	 * @return the isDefault
	 */
	public String getIsDefault() {
		return isDefault;
	}

	/**
	 * @param isDefault the isDefault to set
	 */
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @return the ad_list
	 */
	public List<CommonBean> getAd_list() {
		return ad_list;
	}

	/**
	 * @param ad_list the ad_list to set
	 */
	public void setAd_list(List<CommonBean> ad_list) {
		this.ad_list = ad_list;
	}

	/**
	 * @return the img_laber
	 */
	public String getImg_laber() {
		return img_laber;
	}

	/**
	 * @param img_laber the img_laber to set
	 */
	public void setImg_laber(String img_laber) {
		this.img_laber = img_laber;
	}

	/**
	 * @return the activity_id
	 */
	public String getActivity_id() {
		return activity_id;
	}

	/**
	 * @param activity_id the activity_id to set
	 */
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	/**
	 * @return the is_fav
	 */
	public String getIs_fav() {
		return is_fav;
	}

	/**
	 * @param is_fav the is_fav to set
	 */
	public void setIs_fav(String is_fav) {
		this.is_fav = is_fav;
	}

	/**
	 * activity_id and activityId are distinct fields and are filled independently.
	 */
	private String activity_id;

	/**
	 * @return the goods_storage
	 */
	public String getGoods_storage() {
		return goods_storage;
	}

	/**
	 * @param goods_storage the goods_storage to set
	 */
	public void setGoods_storage(String goods_storage) {
		this.goods_storage = goods_storage;
	}

	/**
	 * @return the goods_img_laber
	 */
	public String getGoods_img_laber() {
		return goods_img_laber;
	}

	/**
	 * @param goods_img_laber the goods_img_laber to set
	 */
	public void setGoods_img_laber(String goods_img_laber) {
		this.goods_img_laber = goods_img_laber;
	}

	

	/**
	 * @return the store_id
	 */
	public String getStore_id() {
		return store_id;
	}

	/**
	 * @param store_id the store_id to set
	 */
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	

}
