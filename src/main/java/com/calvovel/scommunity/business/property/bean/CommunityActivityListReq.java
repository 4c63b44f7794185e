/*
 * Paged, filtered request for community activities across several communities.
 */
package com.calvovel.scommunity.business.property.bean;

import java.util.List;

/**
 * 社区活动列表请求
 */
public class CommunityActivityListReq {
    /**
     * Same codes as CommunityActivityResp.status, plus 0 meaning all.
     */
    private int type;//0全部，1未开始，2进行中，3已结束
    /**
     * Ids of all communities to search in one call.
     */
    private List<Integer> communityIds;//小区ID列表
    /**
     * Passing 0 turns the user filter off; any other value narrows the list to that user's
     * enrollments.
     */
    private int userId;//只看该用户报名的活动时为用户ID，否则为0
    /**
     * The first page is 1.
     */
    private int pageNum;//页码，从1开始
    private int pageSize;//每页条数

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Integer> getCommunityIds() {
        return communityIds;
    }

    public void setCommunityIds(List<Integer> communityIds) {
        this.communityIds = communityIds;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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
