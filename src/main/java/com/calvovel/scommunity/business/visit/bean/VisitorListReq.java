/*
 * Paging request for one user's visitor invitations, giving the page number and the page size.
 */
package com.calvovel.scommunity.business.visit.bean;

/**
 * 访客邀请列表请求
 */
public class VisitorListReq {
    private int userId;//用户ID
    private int pageNum;//页码，从1开始
    /**
     * If they are never set, both paging values are 0, which is below the first page number.
     */
    private int pageSize;//每页条数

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
