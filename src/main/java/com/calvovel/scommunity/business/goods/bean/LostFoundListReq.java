/*
 * Holds a paging request for the lost-and-found list: type picks the kind of record, communityId
 * can cover several communities at once, and appUserId narrows the list to one publisher.
 */
package com.calvovel.scommunity.business.goods.bean;

import java.util.List;

/**
 * 寻物启事/失物招领分页请求：按小区（communityId）或按发布者（appUserId）
 */
public class LostFoundListReq {

    private String type;
    /**
     * A list, so one request can cover all of a user's communities at once, e.g. [3, 7].
     */
    private List<Integer> communityId;
    /**
     * 不设置时不发送
     */
    private Integer appUserId;
    /**
     * No default: pageNum and pageSize read as 0 until set, so a caller sets both before sending.
     */
    private int pageNum;
    private int pageSize;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Integer> getCommunityId() {
        return communityId;
    }

    public void setCommunityId(List<Integer> communityId) {
        this.communityId = communityId;
    }

    public Integer getAppUserId() {
        return appUserId;
    }

    /**
     * Takes an int, so once set, appUserId can't be put back to null through this setter.
     */
    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
