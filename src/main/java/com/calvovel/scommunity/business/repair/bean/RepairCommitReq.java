/*
 * Request bean for submitting a repair, filled through its setters and read through its getters.
 * It does no validation, so the ids default to 0 and the strings and images to null when they are
 * left unset.
 */
package com.calvovel.scommunity.business.repair.bean;

import java.util.List;

/**
 * 提交报修请求
 */
public class RepairCommitReq {
    private int userId;//用户ID
    private int houseId;//房屋ID
    private int householderId;//住户ID
    private String repairType;//报修类型编码
    private String content;//问题详情
    private String visitStartTime;//期望上门开始时间 yyyy-MM-dd HH:mm:ss
    private String visitEndTime;//期望上门结束时间 yyyy-MM-dd HH:mm:ss
    private List<String> images;//已上传的图片地址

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

    public int getHouseholderId() {
        return householderId;
    }

    /**
     * This is the setter for householderId; callers must use this exact name.
     */
    public void setHouseholerId(int householderId) {
        this.householderId = householderId;
    }

    public String getRepairType() {
        return repairType;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVisitStartTime() {
        return visitStartTime;
    }

    public void setVisitStartTime(String visitStartTime) {
        this.visitStartTime = visitStartTime;
    }

    public String getVisitEndTime() {
        return visitEndTime;
    }

    public void setVisitEndTime(String visitEndTime) {
        this.visitEndTime = visitEndTime;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this request.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }
}
