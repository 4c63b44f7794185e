/*
 * Request body shared by the activity detail and enrolled-user calls. It names the activity and
 * the viewing user, plus paging for the user list.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 活动详情/报名人员请求
 */
public class ActivityDetailReq {
    private int activityId;//活动ID
    private int userId;//用户ID
    /**
     * Starts at 1, so the first page is 1, not 0; an unset int would send 0.
     */
    private int pageNum;//报名人员页码，从1开始
    private int pageSize;//报名人员每页条数

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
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
