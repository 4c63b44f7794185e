/*
 * Holds one lost-and-found record as the list page returns it, and it is Serializable so a screen
 * can put the whole object into an Intent extra for the detail page. It carries the item fields of
 * LostFoundSaveReq plus id, communityName, title and createTime, which publishing does not send.
 */
package com.calvovel.scommunity.business.goods.bean;

import java.io.Serializable;

/**
 * 寻物启事/失物招领记录，经 Intent 传给详情页
 */
public class LostFoundDetail implements Serializable {

    private int id;
    /**
     * 发布者
     */
    private int appUserId;
    /**
     * A single community per record, though LostFoundListReq filters by a list of ids.
     */
    private int communityId;
    private String communityName;
    /**
     * Lost：寻物启事，Found：失物招领
     */
    private String type;
    /**
     * LostFoundSaveReq has no title field, so publishing never sets this directly.
     */
    private String title;
    /**
     * The item itself, kept apart from title and lostfoundDesc.
     */
    private String itemName;
    /**
     * 丢失/拾物时间 yyyy-MM-dd HH:mm:ss
     */
    private String time;
    private String site;
    private String linkman;
    /**
     * Kept as a String, so leading zeros and a plus sign survive.
     */
    private String mobilephone;
    private String lostfoundDesc;
    /**
     * ToFind 寻找中，ToRestore 待归还，Find 已找回，Restore 已归还
     */
    private String lostfoundStatus;
    /**
     * 图片地址，逗号分隔
     */
    private String images;
    /**
     * When the record was created, apart from time, which is when the item was lost or found.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Compared as a String, so case matters: ToFind and tofind are different values.
     */
    public String getLostfoundStatus() {
        return lostfoundStatus;
    }

    public void setLostfoundStatus(String lostfoundStatus) {
        this.lostfoundStatus = lostfoundStatus;
    }

    /**
     * Split on commas to get each address, e.g. a.jpg,b.jpg gives two images.
     */
    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
