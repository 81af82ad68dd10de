/*
 * Holds one list entry's text fields plus repCode and repMsg, each behind a plain getter and
 * setter with no checks.
 */
package com.elmedex.baoliyoujia.bean;

public class SYW_GetCommunityListBean {
    private String repCode;
    private String repMsg;
    private String bcmId;
    private String bcmName;
    private String bcmAddress;
    /**
     * Capitalized unlike the other fields, so a mapper that works by field name sees IsDefault,
     * while one that works by accessor sees isDefault.
     */
    private String IsDefault;
    private String bcmCover;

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

    public String getBcmId() {
        return bcmId;
    }

    public void setBcmId(String bcmId) {
        this.bcmId = bcmId;
    }

    public String getBcmName() {
        return bcmName;
    }

    public void setBcmName(String bcmName) {
        this.bcmName = bcmName;
    }

    public String getBcmAddress() {
        return bcmAddress;
    }

    public void setBcmAddress(String bcmAddress) {
        this.bcmAddress = bcmAddress;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        // Assigns without this. because the capitalized field name differs from the lowercase
        // parameter, so there is no shadowing.
        IsDefault = isDefault;
    }

    public String getBcmCover() {
        return bcmCover;
    }

    public void setBcmCover(String bcmCover) {
        this.bcmCover = bcmCover;
    }
}
