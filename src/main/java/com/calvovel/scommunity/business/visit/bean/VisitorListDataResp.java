/*
 * One visitor invitation as it arrives in a page of the invitation list. It combines where the
 * visit goes (community, building, unit, floor, house) with the visitor's details, the visit times
 * and the pass code. VisitorListResp carries a list of these as dataList. It implements
 * Serializable, so a whole entry can be passed as one object wherever a Serializable is accepted,
 * such as an Intent extra.
 */
package com.calvovel.scommunity.business.visit.bean;

import java.io.Serializable;

/**
 * 访客邀请
 */
public class VisitorListDataResp implements Serializable {
    /**
     * The ids and the visitor count are primitives, so they read as 0 when the response leaves
     * them out.
     */
    private int houseId;//房屋ID
    private String houseNo;//房号
    private int communityId;//小区ID
    private String communityName;//小区名称
    private String houseName;//房屋名称
    private String buildingName;//楼栋名称
    /**
     * Unit and floor are Integer, not int, so they stay null when absent; unboxing getUnitNo() or
     * getFloor() into an int without a null check throws a NullPointerException.
     */
    private Integer unitNo;//单元
    private Integer floor;//楼层
    private String visitorName;//访客姓名
    private String visitorTel;//访客电话
    private int visitorNum;//来访人数
    private String carNo;//车牌号
    private String remark;//来访事由
    /**
     * The times arrive as raw strings; DateUtils formatting returns any text it cannot parse
     * unchanged.
     */
    private String beginTime;//到访时间
    private String endTime;//有效期
    /**
     * The pass code is kept as the string received; nothing here turns it into an image.
     */
    private String qrCode;//通行码

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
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

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Integer getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(Integer unitNo) {
        this.unitNo = unitNo;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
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

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
