/*
 * One repair record, used both as a list row and as the detail page's data. It implements
 * Serializable, and the nested RepairHandleRecord type does too, as Java serialization of the
 * handling records requires. Status strings use the same codes as RepairHandleRecord, and times
 * are formatted strings rather than date types, so any ordering or parsing is left to the caller.
 */
package com.calvovel.scommunity.business.repair.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条报修记录（列表项，也作为详情页的数据）
 */
public class RepairPageRespList implements Serializable {
    private int id;//报修ID
    private String repairType;//报修类型编码
    private String repairStatus;//COMMITED / HANDLING / COMPLICATE
    private String communityName;//小区名称
    private String houseName;//房屋名称
    private String createTime;//报修时间 yyyy-MM-dd HH:mm:ss
    private String content;//问题详情
    private String visitStartTime;//期望上门开始时间
    private String visitEndTime;//期望上门结束时间
    private List<String> images;//图片地址
    /**
     * Handling history; nothing here sorts it or keeps repairStatus in step with its last record.
     */
    private List<RepairHandleRecord> repairHandleRecords;//处理记录

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRepairType() {
        return repairType;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public String getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
     * Returns the stored list itself, not a copy, so edits made through it change this record.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Null unless it has been set, so callers should check before iterating.
     */
    public List<RepairHandleRecord> getRepairHandleRecords() {
        return repairHandleRecords;
    }

    public void setRepairHandleRecords(List<RepairHandleRecord> repairHandleRecords) {
        this.repairHandleRecords = repairHandleRecords;
    }
}
