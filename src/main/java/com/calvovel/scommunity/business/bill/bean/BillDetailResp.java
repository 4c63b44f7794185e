/*
 * Holds the detail of one bill as returned by getBillDetail: ids and names for the community,
 * estate company, parking space and house, the householder, the money amounts, the order period,
 * audit fields and the line items. It is a plain mutable bean. Every getter returns its field as
 * stored, and every setter replaces it with no checks or derived values. Because it is
 * Serializable, an instance can go through Java serialization, which also requires the orderItems
 * elements to be serializable.
 */
package com.calvovel.scommunity.business.bill.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * An int field that is never assigned keeps Java's default of 0, so a zero id or status can't be
 * told apart from a missing one. Only unitNo and floor use Integer and can be null.
 */
public class BillDetailResp implements Serializable{

    private int id;
    private int communityId;
    private String communityName;
    private int estateCompanyId;
    private String estateCompanyName;
    /**
     * orderNo is a String rather than a number, so leading zeros or letters are kept exactly as
     * received.
     */
    private String orderNo;
    private String orderPhase;
    /**
     * orderStatus and chargeType are plain ints, and this class defines no constants that give
     * their values meaning.
     */
    private int orderStatus;
    private int chargeType;
    private int parkingSpaceId;
    private String parkingSpaceNo;
    private int parkingId;
    private String parkingName;
    private int householderId;
    private String householderName;
    /**
     * The four money fields use BigDecimal so decimal amounts keep exact digits. For example, 0.1
     * plus 0.2 gives exactly 0.3, which double arithmetic does not. They are null until set.
     */
    private BigDecimal totalMoney;
    private BigDecimal subfreeMoney;
    private BigDecimal violateMoney;
    private BigDecimal payMoney;
    /**
     * Dates and times are kept as the raw strings received. Nothing in this class parses them or
     * checks their format.
     */
    private String orderStartDate;
    private String orderEndDate;
    private String createTime;
    private String updateTime;
    /**
     * delStatus, createBy and updateBy are copied as-is, and the class attaches no behaviour to
     * them.
     */
    private int delStatus;
    private int createBy;
    private int updateBy;
    /**
     * Holds the bill's line items. It is null until set, and the list reference is kept exactly as
     * given.
     */
    private List<BillDetailRespOrderItems> orderItems;
    private int orderYear;
    private String buildingName;
    /**
     * unitNo and floor are Integer rather than int so they can be null. Unboxing either into an
     * int without a null check throws NullPointerException.
     */
    private Integer unitNo;
    private Integer floor;
    private String houseNo;
    private String houseName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getEstateCompanyId() {
        return estateCompanyId;
    }

    public void setEstateCompanyId(int estateCompanyId) {
        this.estateCompanyId = estateCompanyId;
    }

    public String getEstateCompanyName() {
        return estateCompanyName;
    }

    public void setEstateCompanyName(String estateCompanyName) {
        this.estateCompanyName = estateCompanyName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderPhase() {
        return orderPhase;
    }

    public void setOrderPhase(String orderPhase) {
        this.orderPhase = orderPhase;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getParkingSpaceId() {
        return parkingSpaceId;
    }

    public void setParkingSpaceId(int parkingSpaceId) {
        this.parkingSpaceId = parkingSpaceId;
    }

    public String getParkingSpaceNo() {
        return parkingSpaceNo;
    }

    public void setParkingSpaceNo(String parkingSpaceNo) {
        this.parkingSpaceNo = parkingSpaceNo;
    }

    public int getParkingId() {
        return parkingId;
    }

    public void setParkingId(int parkingId) {
        this.parkingId = parkingId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public int getHouseholderId() {
        return householderId;
    }

    public void setHouseholderId(int householderId) {
        this.householderId = householderId;
    }

    public String getHouseholderName() {
        return householderName;
    }

    public void setHouseholderName(String householderName) {
        this.householderName = householderName;
    }

    /**
     * Returns the stored BigDecimal itself. BigDecimal is immutable, so a caller holding it cannot
     * change this object through it.
     */
    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public BigDecimal getSubfreeMoney() {
        return subfreeMoney;
    }

    public void setSubfreeMoney(BigDecimal subfreeMoney) {
        this.subfreeMoney = subfreeMoney;
    }

    public BigDecimal getViolateMoney() {
        return violateMoney;
    }

    public void setViolateMoney(BigDecimal violateMoney) {
        this.violateMoney = violateMoney;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public String getOrderStartDate() {
        return orderStartDate;
    }

    public void setOrderStartDate(String orderStartDate) {
        this.orderStartDate = orderStartDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(int delStatus) {
        this.delStatus = delStatus;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }


    /**
     * Returns the stored list, not a copy, and may return null. Adding or removing items through
     * the result changes this object's list.
     */
    public List<BillDetailRespOrderItems> getOrderItems() {
        return orderItems;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getOrderItems.
     */
    public void setOrderItems(List<BillDetailRespOrderItems> orderItems) {
        this.orderItems = orderItems;
    }

    public int getOrderYear() {
        return orderYear;
    }

    public void setOrderYear(int orderYear) {
        this.orderYear = orderYear;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }



    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getOrderEndDate() {
        return orderEndDate;
    }

    public void setOrderEndDate(String orderEndDate) {
        this.orderEndDate = orderEndDate;
    }

    /**
     * May return null; check before unboxing to int.
     */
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

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }
    @Override
    public String toString() {
        // Builds a one-line dump of every field in declaration order, quoting the String fields. A
        // null value prints as the text null. BigDecimal fields print through their own toString,
        // so 1.50 keeps its trailing zero. orderItems prints through the List's toString, which
        // calls each item's toString.
        return "BillDetailResp{" +
                "id=" + id +
                ", communityId=" + communityId +
                ", communityName='" + communityName + '\'' +
                ", estateCompanyId=" + estateCompanyId +
                ", estateCompanyName='" + estateCompanyName + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderPhase='" + orderPhase + '\'' +
                ", orderStatus=" + orderStatus +
                ", chargeType=" + chargeType +
                ", parkingSpaceId=" + parkingSpaceId +
                ", parkingSpaceNo='" + parkingSpaceNo + '\'' +
                ", parkingId=" + parkingId +
                ", parkingName='" + parkingName + '\'' +
                ", householderId=" + householderId +
                ", householderName='" + householderName + '\'' +
                ", totalMoney=" + totalMoney +
                ", subfreeMoney=" + subfreeMoney +
                ", violateMoney=" + violateMoney +
                ", payMoney=" + payMoney +
                ", orderStartDate='" + orderStartDate + '\'' +
                ", orderEndDate='" + orderEndDate + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", delStatus=" + delStatus +
                ", createBy=" + createBy +
                ", updateBy=" + updateBy +
                ", orderItems=" + orderItems +
                ", orderYear=" + orderYear +
                ", buildingName='" + buildingName + '\'' +
                ", unitNo=" + unitNo +
                ", floor=" + floor +
                ", houseNo='" + houseNo + '\'' +
                ", houseName='" + houseName + '\'' +
                '}';
    }
}
