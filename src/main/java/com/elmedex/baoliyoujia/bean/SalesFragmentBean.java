/*
 * Carries four strings (activity name, link, cover and id) through plain getters and setters that
 * neither validate nor convert them.
 */
package com.elmedex.baoliyoujia.bean;

/**
 * 促销活动
 */
public class SalesFragmentBean {
    private String paActivityName;
    /**
     * Stored exactly as set; nothing here checks that it is a well-formed link before it is handed
     * out.
     */
    private String paLink;
    private String paCover;
    private String paId;

    public String getPaId() {
        return paId;
    }

    public void setPaId(String paId) {
        this.paId = paId;
    }


    public String getPaActivityName() {
        return paActivityName;
    }

    public void setPaActivityName(String paActivityName) {
        this.paActivityName = paActivityName;
    }

    public String getPaCover() {
        return paCover;
    }

    public void setPaCover(String paCover) {
        this.paCover = paCover;
    }

    public String getPaLink() {
        return paLink;
    }

    public void setPaLink(String paLink) {
        this.paLink = paLink;
    }
}
