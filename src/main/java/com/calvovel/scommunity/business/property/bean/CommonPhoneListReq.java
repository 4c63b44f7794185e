/*
 * Paged request for one community's common phone numbers.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 小区常用电话列表请求
 */
public class CommonPhoneListReq {
    /**
     * A boxed Integer unlike the paging ints, so it can be null when no community is chosen.
     */
    private Integer communityId;//小区ID
    /**
     * The first page is 1.
     */
    private int pageNum;//页码，从1开始
    private int pageSize;//每页条数

    public Integer getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Integer communityId) {
        this.communityId = communityId;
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
