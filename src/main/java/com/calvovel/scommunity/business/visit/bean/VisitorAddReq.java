/*
 * Request that carries one new visitor invitation: who invites (user and householder), for which
 * house and community, who is coming, how many people, by what car, why, and when the invitation
 * starts and ends. It is a plain holder with no checks, so every value is sent as set and callers
 * must fill the ids and times themselves.
 */
package com.calvovel.scommunity.business.visit.bean;

/**
 * 新增访客邀请请求
 */
public class VisitorAddReq {
    /**
     * The int ids are primitives and stay 0 until set, so a request built without them carries 0
     * rather than null.
     */
    private int userId;//用户ID
    private int houseId;//房屋ID
    private int communityId;//小区ID
    private int householderId;//住户ID
    private String visitorName;//访客姓名
    private String visitorTel;//访客电话
    /**
     * Also a primitive, so a count that is never set is 0.
     */
    private int visitorNum;//来访人数
    private String carNo;//车牌号，不驾车为null
    private String remark;//来访事由
    /**
     * Both times are plain strings; nothing here enforces a format, so the caller decides what
     * text is sent.
     */
    private String beginTime;//到访时间
    private String endTime;//有效期

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getHouseholderId() {
        return householderId;
    }

    public void setHouseholderId(int householderId) {
        this.householderId = householderId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorTel() {
        return visitorTel;
    }

    public void setVisitorTel(String visitorTel) {
        this.visitorTel = visitorTel;
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(int visitorNum) {
        this.visitorNum = visitorNum;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
