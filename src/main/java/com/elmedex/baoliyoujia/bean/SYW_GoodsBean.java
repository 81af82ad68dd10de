/*
 * Holds one goods entry's seventeen text fields (ids, title, two prices, cover, counts, start
 * time, residual percent, raw listData, icon, module and goods type codes, stock, and repCode with
 * repMsg), each reached through a plain getter and setter that neither checks nor converts.
 */
package com.elmedex.baoliyoujia.bean;

public class SYW_GoodsBean {
    /**
     * These fields have no access modifier, so any class in this package can set them directly
     * without going through the setters.
     */
    String gbId;
    String activityId;
    String gbTitle;
    String gbGbPrice;
    String shopId;
    String gbCover;
    /**
     * The accessor names repeat this spelling, so a rename must change the field, getter and
     * setter together to stay consistent.
     */
    String pagGboodsNum;
    String startTime;
    /**
     * The percentage is kept as text, so computing with it needs parsing: "35" parses to 35, while
     * null throws NumberFormatException from Integer.parseInt.
     */
    String residualPercent;
    /**
     * A raw string, so any list it holds must be parsed by the reader.
     */
    String listData;
    /**
     * A second price next to gbGbPrice; both are text, so comparing them needs numeric parsing,
     * since string comparison ranks "9" above "10".
     */
    String gbMarketPrice;
    String bagIcon;
    String modulecode;
    String goodsType;
    String repCode;
    String repMsg;
    String goodsStock;

    public String getGoodsStock() {
        return goodsStock;
    }

    public void setGoodsStock(String goodsStock) {
        this.goodsStock = goodsStock;
    }

    public String getRepCode() {
        return repCode;
    }

    public void setRepCode(String repCode) {
        this.repCode = repCode;
    }

    public String getRepMsg() {
        return repMsg;
    }

    public void setRepMsg(String repMsg) {
        this.repMsg = repMsg;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getListData() {
        return listData;
    }

    public void setListData(String listData) {
        this.listData = listData;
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

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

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

    public String getPagGboodsNum() {
        return pagGboodsNum;
    }

    public void setPagGboodsNum(String pagGboodsNum) {
        this.pagGboodsNum = pagGboodsNum;
    }

    public String getResidualPercent() {
        return residualPercent;
    }

    public void setResidualPercent(String residualPercent) {
        this.residualPercent = residualPercent;
    }

    public String getGbMarketPrice() {
        return gbMarketPrice;
    }

    public void setGbMarketPrice(String gbMarketPrice) {
        this.gbMarketPrice = gbMarketPrice;
    }

    public String getBagIcon() {
        return bagIcon;
    }

    public void setBagIcon(String bagIcon) {
        this.bagIcon = bagIcon;
    }
}
