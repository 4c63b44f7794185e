/*
 * Enrollment request for one activity, carrying the enrollee's name and phone with the user and
 * community ids.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 活动报名请求
 */
public class ActivityEnrollReq {
    private int activityId;//活动ID
    /**
     * Free text sent as entered; this class checks neither length nor format.
     */
    private String appUserName;//姓名
    private String appUserPhone;//手机号
    private int userId;//用户ID
    /**
     * The three ids are primitive ints that default to 0 if never set, so all of them should be
     * filled before sending.
     */
    private int communityId;//小区ID

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public String getAppUserPhone() {
        return appUserPhone;
    }

    public void setAppUserPhone(String appUserPhone) {
        this.appUserPhone = appUserPhone;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }
}
