/*
 * Holds the body of the publish request that GoodsInfoPublishPresenter sends through
 * LostFoundLoader and LostFoundService.saveLostFound. It has the item fields of LostFoundDetail
 * without id, communityName, title and createTime. images joins image addresses with commas, e.g.
 * two addresses u1 and u2 are sent as u1,u2.
 */
package com.calvovel.scommunity.business.goods.bean;

/**
 * 发布寻物启事/失物招领
 */
public class LostFoundSaveReq {

    /**
     * The publisher; the same id comes back as LostFoundDetail.appUserId and is what
     * LostFoundListReq.appUserId filters on.
     */
    private int appUserId;
    /**
     * A single community, while LostFoundListReq filters on a list of ids.
     */
    private int communityId;
    /**
     * Same values as LostFoundDetail.type, Lost or Found, compared as case-sensitive strings.
     */
    private String type;
    private String itemName;
    /**
     * Use the yyyy-MM-dd HH:mm:ss form that LostFoundDetail gives for time.
     */
    private String time;
    private String site;
    private String linkman;
    private String mobilephone;
    private String lostfoundDesc;
    /**
     * Sent by the client, so a new record's starting status, such as ToFind or ToRestore, is
     * chosen when the request is built.
     */
    private String lostfoundStatus;
    /**
     * 图片地址，逗号分隔
     */
    private String images;

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getLostfoundDesc() {
        return lostfoundDesc;
    }

    public void setLostfoundDesc(String lostfoundDesc) {
        this.lostfoundDesc = lostfoundDesc;
    }

    public String getLostfoundStatus() {
        return lostfoundStatus;
    }

    public void setLostfoundStatus(String lostfoundStatus) {
        this.lostfoundStatus = lostfoundStatus;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
