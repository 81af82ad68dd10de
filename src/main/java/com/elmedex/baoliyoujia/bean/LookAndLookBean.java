/*
 * Carries one product entry as twelve text fields (ids, title, two prices, cover, counts, icon,
 * activity id, stock, goods type and module code), each set and read through a plain accessor with
 * no checks or conversion.
 */
package com.elmedex.baoliyoujia.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
 * removing a field changes it, and earlier serialized copies then fail to load.
 */
public class LookAndLookBean implements Serializable{
    private String gbId;
    private String gbTitle;
    /**
     * Both prices are plain text, so any arithmetic must parse them first, and parsing a null or
     * non-numeric value throws.
     */
    private String gbGbPrice;
    private String shopId;
    private String gbCover;
    private String gbMarketPrice;
    private String nums;
    private String bagIcon;
    private String activityId;
    private String goodsStock;
//    1. 1抢购 2拼购 3预售 4普通 5单品优惠券预留字段
    private String goodsType;

    private String modulecode;

    public String getGbId() {
        return gbId;
    }

    public void setGbId(String gbId) {
        this.gbId = gbId;
    }

    public String getGbTitle() {
        return gbTitle;
    }

    public void setGbTitle(String gbTitle) {
        this.gbTitle = gbTitle;
    }

    public String getGbGbPrice() {
        return gbGbPrice;
    }

    public void setGbGbPrice(String gbGbPrice) {
        this.gbGbPrice = gbGbPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getGbCover() {
        return gbCover;
    }

    public void setGbCover(String gbCover) {
        this.gbCover = gbCover;
    }

    public String getGbMarketPrice() {
        return gbMarketPrice;
    }

    public void setGbMarketPrice(String gbMarketPrice) {
        this.gbMarketPrice = gbMarketPrice;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getBagIcon() {
        return bagIcon;
    }

    public void setBagIcon(String bagIcon) {
        this.bagIcon = bagIcon;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getGoodsStock() {
        return goodsStock;
    }

    public void setGoodsStock(String goodsStock) {
        this.goodsStock = goodsStock;
    }

    public String getModulecode() {
        return modulecode;
    }

    public void setModulecode(String modulecode) {
        this.modulecode = modulecode;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
}
