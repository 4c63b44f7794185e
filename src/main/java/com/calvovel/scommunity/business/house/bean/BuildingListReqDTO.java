/*
 * Paging request for the buildings of one community; pageNum and pageSize are held as set, stay 0
 * if never assigned, and nothing here checks their range.
 */
package com.calvovel.scommunity.business.house.bean;

/**
 * 楼栋分页请求
 */
public class BuildingListReqDTO {
    private int communityId;//小区ID
    private int pageNum;//页码
    private int pageSize;//每页条数

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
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
