/*
 * Holds one entry of the list MyBillModel delivers for a user: either a house or a parking space,
 * told apart by chargeType. House fields and parking fields share this one class, so a reader
 * picks the group that chargeType selects and ignores the other.
 */
package com.calvovel.scommunity.business.bill.bean;

import java.math.BigDecimal;

/**
 * 我的一处房屋或固定车位的缴费信息
 */
public class MyBillResp {
    /**
     * Test chargeType == 0 for a house and read houseId and houseName; any other value means a
     * parking space, so read parkingSpaceId, parkingName and parkingSpaceNo.
     */
    private int chargeType;//0-房屋 其他-车位
    /**
     * An int, so an absent id reads as 0, not null as with BillListReq's Integer ids; when
     * building a BillListReq, set only the id that matches chargeType.
     */
    private int houseId;//房屋id
    private String houseName;//房屋名称
    private int parkingSpaceId;//车位id
    private String parkingName;//停车场名称
    private String parkingSpaceNo;//车位编号
    private String communityName;//小区名称
    /**
     * The amount owed for this one house or space alone, kept exact as a BigDecimal.
     */
    private BigDecimal payMoney;//欠费金额

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getParkingSpaceId() {
        return parkingSpaceId;
    }

    public void setParkingSpaceId(int parkingSpaceId) {
        this.parkingSpaceId = parkingSpaceId;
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

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }
}
