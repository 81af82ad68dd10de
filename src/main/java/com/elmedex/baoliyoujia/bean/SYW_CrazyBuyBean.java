/*
 * Holds one entry's text fields (start time, time name, progress flag, product ids, title, price,
 * cover, counts, icon, activity name and type, raw listData and timeList, module and goods type
 * codes, stock and description) alongside repCode and repMsg, each read and written through a
 * plain getter and setter.
 */
package com.elmedex.baoliyoujia.bean;

public class SYW_CrazyBuyBean {
    /**
     * Fields have no access modifier, so other classes in this package can read and write them
     * directly and bypass the setters.
     */
    String startTime;
    String timeName;
    /**
     * Held as text rather than boolean, so checks must compare strings, and null is a third state
     * distinct from any value.
     */
    String isOnProgress;
    /**
     * repCode and repMsg live in the same object as the item fields, so one instance can carry
     * both the response status and one item's data.
     */
    String repCode;

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    /**
     * Declared after its accessors, but Java field order does not affect them; they read and write
     * this same field.
     */
    String  timeDesc;
    String gbId;
    String gbTitle;
    /**
     * The price is text, so it must be parsed before arithmetic, and parsing throws on null or
     * non-numeric input.
     */
    String gbGbPrice;
    String shopId;
    String gbCover;
    String nums;
    String bagIcon;
    String activityName;
    String activityType;
    /**
     * listData and timeList are plain strings, so any structured content must be parsed by whoever
     * reads them.
     */
    String listData;
    String timeList;
    String modulecode;
    String goodsType;
    String repMsg;
    String goodsStock;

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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public String getIsOnProgress() {
        return isOnProgress;
    }

    public void setIsOnProgress(String isOnProgress) {
        this.isOnProgress = isOnProgress;
    }

    public String getBagIcon() {
        return bagIcon;
    }

    public void setBagIcon(String bagIcon) {
        this.bagIcon = bagIcon;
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

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getListData() {
        return listData;
    }

    public void setListData(String listData) {
        this.listData = listData;
    }

    public String getTimeList() {
        return timeList;
    }

    public void setTimeList(String timeList) {
        this.timeList = timeList;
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

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
