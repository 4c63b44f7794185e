/*
 * One fixed parking space owned by the user, as returned in the my-parking-spaces list, with where
 * it is and how much is owed.
 */
package com.calvovel.scommunity.business.parkingspace.bean;

import java.math.BigDecimal;

/**
 * 我的一个固定车位
 */
public class ParkingSpacesResp {
    /**
     * Primitive int, so a space never set reads as 0.
     */
    private int parkingSpaceId;//车位id
    private String communityName;//小区名称
    private String parkingName;//停车场名称
    private String parkingSpaceNo;//车位编号
    /**
     * BigDecimal keeps amounts such as 12.50 exact. A null value means it was never set, so
     * callers that display it should check for null.
     */
    private BigDecimal payMoney;//欠费金额

    public int getParkingSpaceId() {
        return parkingSpaceId;
    }

    public void setParkingSpaceId(int parkingSpaceId) {
        this.parkingSpaceId = parkingSpaceId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getParkingSpaceNo() {
        return parkingSpaceNo;
    }

    public void setParkingSpaceNo(String parkingSpaceNo) {
        this.parkingSpaceNo = parkingSpaceNo;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }
}
