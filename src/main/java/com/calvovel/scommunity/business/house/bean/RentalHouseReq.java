/*
 * Request for putting a house up for rent, mixing an int house id, free-text fields, BigDecimal
 * amounts and times held as plain strings. Nothing here parses, formats or checks any of the
 * values.
 */
package com.calvovel.scommunity.business.house.bean;

import java.math.BigDecimal;

/**
 * 房屋出租请求
 */
public class RentalHouseReq {
    private int houseId;//房屋ID
    private String decorateState;//装修情况
    /**
     * Several image references are packed into one string joined by commas and read back by
     * splitting on commas, so an item that contains a comma would break apart.
     */
    private String houseImages;//房屋图片，逗号分隔
    private String note;//备注
    /**
     * BigDecimal keeps amounts exact; building it from a String rather than a double avoids binary
     * rounding of values such as 0.1.
     */
    private BigDecimal money;//期望租金
    private BigDecimal deposit;//押金
    /**
     * Times are opaque strings, so nothing here makes sure the start comes before leaseEndTime.
     */
    private String leaseStartTime;//出租开始时间
    private String leaseEndTime;//出租结束时间

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getDecorateState() {
        return decorateState;
    }

    public void setDecorateState(String decorateState) {
        this.decorateState = decorateState;
    }

    public String getHouseImages() {
        return houseImages;
    }

    public void setHouseImages(String houseImages) {
        this.houseImages = houseImages;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public String getLeaseStartTime() {
        return leaseStartTime;
    }

    public void setLeaseStartTime(String leaseStartTime) {
        this.leaseStartTime = leaseStartTime;
    }

    public String getLeaseEndTime() {
        return leaseEndTime;
    }

    public void setLeaseEndTime(String leaseEndTime) {
        this.leaseEndTime = leaseEndTime;
    }
}
