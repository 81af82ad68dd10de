/*
 * Holds one prize entry's text fields plus repCode, repMsg and total, each through a plain getter
 * and setter.
 */
package com.elmedex.baoliyoujia.bean;

public class SYW_MyPrizeBean {
    private String repCode;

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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Declared after the accessors that use it, but field order has no effect in Java.
     */
    private String repMsg;
    /**
     * The total is text, so it must be parsed before it is treated as a count, and null or
     * non-numeric input throws.
     */
    private String total;
    private String ppName;
    /**
     * The receive status is text, so checks compare strings, and null stands apart from every
     * status value.
     */
    private String ppReceiveStatus;
    /**
     * The draw time is kept as an unparsed string, so formatting or ordering by it needs parsing
     * first.
     */
    private String ppDrawTime;
    private String ppImg;
    private String ppPrizeUnit;
    private String ppPrizeUnitName;

    public String getPpName() {
        return ppName;
    }

    public void setPpName(String ppName) {
        this.ppName = ppName;
    }

    public String getPpReceiveStatus() {
        return ppReceiveStatus;
    }

    public void setPpReceiveStatus(String ppReceiveStatus) {
        this.ppReceiveStatus = ppReceiveStatus;
    }

    public String getPpDrawTime() {
        return ppDrawTime;
    }

    public void setPpDrawTime(String ppDrawTime) {
        this.ppDrawTime = ppDrawTime;
    }

    public String getPpImg() {
        return ppImg;
    }

    public void setPpImg(String ppImg) {
        this.ppImg = ppImg;
    }

    public String getPpPrizeUnit() {
        return ppPrizeUnit;
    }

    public void setPpPrizeUnit(String ppPrizeUnit) {
        this.ppPrizeUnit = ppPrizeUnit;
    }

    public String getPpPrizeUnitName() {
        return ppPrizeUnitName;
    }

    public void setPpPrizeUnitName(String ppPrizeUnitName) {
        this.ppPrizeUnitName = ppPrizeUnitName;
    }
}
