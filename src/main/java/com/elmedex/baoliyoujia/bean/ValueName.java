/*
 * Describes one spec value: its name, goods id, default flag, checked state and three int resource
 * ids; it is Serializable with a fixed version.
 */
package com.elmedex.baoliyoujia.bean;

import java.io.Serializable;

public class ValueName implements Serializable{
    /**
     * A fixed stream version, so added fields still deserialize from older copies, while changing
     * it rejects them with InvalidClassException.
     */
    private static final long serialVersionUID = 2684657309332033242L;

    private String specvalname;
    private String goods_id;
    private String defaults;
    private int backgroundResId;
    /**
     * The accessors are isChecked and setChecked, so bean tools see a boolean property named
     * checked.
     */
    private boolean isChecked;
    private int leftDrawableResId;
    private int rightDrawableResId;

    /**
     * Converts the int id to decimal text by concatenation, e.g. 42 becomes "42" and -1 becomes
     * "-1"; the other fields keep their defaults.
     */
    public ValueName (int goods_id , String specvalname){
        this.goods_id = goods_id + "";
        this.specvalname = specvalname;
    }

    /**
     * Leaves every field at its default: strings null, ints 0 and isChecked false.
     */
    public ValueName(){}

    public String getSpecvalname() {
        return specvalname;
    }

    public void setSpecvalname(String specvalname) {
        this.specvalname = specvalname;
    }

    public String getDefaults() {
        return defaults;
    }

    public void setDefaults(String defaults) {
        this.defaults = defaults;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }
}
