/*
 * Carries one profile snapshot as plain strings: response code and message, order and favorite
 * counters, avatar, names, contact and community fields, coupon, spread, sales, point and prize
 * figures, level data, and sharing texts, each behind a getter and setter with no checks,
 * conversion or defaults.
 */
package com.elmedex.baoliyoujia.bean;

public class SYW_MeBean {
    /**
     * The status fields share the object with the profile data, so one instance holds both the
     * response outcome and the values.
     */
    private String repCode;
    private String repMsg;
    /**
     * Counters are text, so a badge or sum must parse them first, and null, the value until set,
     * throws on Integer.parseInt.
     */
    private String memberFavoriteCount;
    private String memberLogCount;
    private String paymentOrderCount;
    private String receiveOrderCount;
    private String completeOrderCount;
    private String refundOrderCount;
    private String messageCount;
    /**
     * avatar and member_avatar are separate fields, and nothing here copies one into the other, so
     * code reading one sees nothing set through the other.
     */
    private String avatar;
    private String nickname;
    /**
     * Mobile and the community id and name are stored exactly as set, and no format check is
     * applied.
     */
    private String mobile;
    private String community;
    private String communityName;

    /**
     * Held as text like every other counter here, so it must be parsed before arithmetic.
     */
    private String couponNum;

    /**
     * spread and spreadImg are independent strings, and setting one leaves the other untouched.
     */
    private String spread;
    private String spreadImg;
    private String sales;
    /**
     * Points are text, so they must be parsed before adding or comparing, since string order puts
     * "9" after "10".
     */
    private String point;
    /**
     * The snake_case fields below form a second naming set beside the camelCase ones above, and
     * their accessor names mirror each spelling exactly, e.g. getMember_fav_count.
     */
    private String member_fav_count; //文章浏览记录
    private String member_browse_count;//历史浏览记录
    private String order_nopay_count;//待付款
    private String order_noreceipt_count;//待收货
    private String order_noeval_count;//待评价
    private String member_avatar;//头像
    /**
     * Has no camelCase twin, and its accessors keep the underscore: getMember_truename and
     * setMember_truename.
     */
    private String member_truename;
    /**
     * The prize count is text and independent of SYW_MyPrizeBean entries; nothing here derives it
     * from them.
     */
    private String prizeNum;
    private String userTag;
    /**
     * Level code, cover and name are three separate strings, so setting the level does not update
     * the cover or name.
     */
    private String userLevel;
    private String userLevelCover;
    private String userLevelName;

    /**
     * A contact field stored as given, with no format check.
     */
    private String store_qq;
    /**
     * The four share fields are independent strings, each null until its own setter runs.
     */
    private String share_content;
    private String share_img_url;
    private String share_link_url;
    private String share_title;

    /**
     * Accessors follow the field names verbatim, underscores included, so a mapper using accessor
     * names sees share_title rather than shareTitle.
     */
    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_img_url() {
        return share_img_url;
    }

    public void setShare_img_url(String share_img_url) {
        this.share_img_url = share_img_url;
    }

    public String getShare_link_url() {
        return share_link_url;
    }

    public void setShare_link_url(String share_link_url) {
        this.share_link_url = share_link_url;
    }

    public String getStore_qq() {
        return store_qq;
    }

    public void setStore_qq(String store_qq) {
        this.store_qq = store_qq;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    public String getMember_fav_count() {
        return member_fav_count;
    }

    public void setMember_fav_count(String member_fav_count) {
        this.member_fav_count = member_fav_count;
    }

    public String getMember_browse_count() {
        return member_browse_count;
    }

    public void setMember_browse_count(String member_browse_count) {
        this.member_browse_count = member_browse_count;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getOrder_nopay_count() {
        return order_nopay_count;
    }

    public void setOrder_nopay_count(String order_nopay_count) {
        this.order_nopay_count = order_nopay_count;
    }

    public String getOrder_noreceipt_count() {
        return order_noreceipt_count;
    }

    public void setOrder_noreceipt_count(String order_noreceipt_count) {
        this.order_noreceipt_count = order_noreceipt_count;
    }

    public String getOrder_noeval_count() {
        return order_noeval_count;
    }

    public void setOrder_noeval_count(String order_noeval_count) {
        this.order_noeval_count = order_noeval_count;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getSpread() {
        return spread;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public String getSpreadImg() {
        return spreadImg;
    }

    public void setSpreadImg(String spreadImg) {
        this.spreadImg = spreadImg;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(String prizeNum) {
        this.prizeNum = prizeNum;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserLevelCover() {
        return userLevelCover;
    }

    public void setUserLevelCover(String userLevelCover) {
        this.userLevelCover = userLevelCover;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public void setUserLevelName(String userLevelName) {
        this.userLevelName = userLevelName;
    }

    public String getRepCode() {
        return repCode;
    }

    /**
     * Setters store the reference as passed, so the latest call wins and no earlier value is kept.
     */
    public void setRepCode(String repCode) {
        this.repCode = repCode;
    }

    public String getRepMsg() {
        return repMsg;
    }

    public void setRepMsg(String repMsg) {
        this.repMsg = repMsg;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    /**
     * Getters for the camelCase counters return the raw text, or null if never set.
     */
    public String getMemberFavoriteCount() {
        return memberFavoriteCount;
    }

    public void setMemberFavoriteCount(String memberFavoriteCount) {
        this.memberFavoriteCount = memberFavoriteCount;
    }

    public String getMemberLogCount() {
        return memberLogCount;
    }

    public void setMemberLogCount(String memberLogCount) {
        this.memberLogCount = memberLogCount;
    }

    public String getPaymentOrderCount() {
        return paymentOrderCount;
    }

    public void setPaymentOrderCount(String paymentOrderCount) {
        this.paymentOrderCount = paymentOrderCount;
    }

    public String getReceiveOrderCount() {
        return receiveOrderCount;
    }

    public void setReceiveOrderCount(String receiveOrderCount) {
        this.receiveOrderCount = receiveOrderCount;
    }

    public String getCompleteOrderCount() {
        return completeOrderCount;
    }

    public void setCompleteOrderCount(String completeOrderCount) {
        this.completeOrderCount = completeOrderCount;
    }

    /**
     * Refund and message counts follow the same rule: they are raw text, parsed by the caller if
     * needed.
     */
    public String getRefundOrderCount() {
        return refundOrderCount;
    }

    public void setRefundOrderCount(String refundOrderCount) {
        this.refundOrderCount = refundOrderCount;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }
}
