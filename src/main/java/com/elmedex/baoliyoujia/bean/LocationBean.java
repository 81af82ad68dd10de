/*
 * Holds five string fields, each behind a plain getter and setter that neither validate nor
 * convert, and implements Serializable so an instance can pass through Java object serialization
 * as a whole.
 */
package com.elmedex.baoliyoujia.bean;

import java.io.Serializable;

/**
 * 小区
 */
public class LocationBean implements Serializable {

    /**
     * Fixed stream version: changing it makes previously serialized instances fail to load with
     * InvalidClassException, while keeping it lets compatible field additions still deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String bcmId;
    private String bcmName;
    private String bcmAddress;
    private String juli;
    private String bcmCover;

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

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getBcmCover() {
        return bcmCover;
    }

    public void setBcmCover(String bcmCover) {
        this.bcmCover = bcmCover;
    }

}
