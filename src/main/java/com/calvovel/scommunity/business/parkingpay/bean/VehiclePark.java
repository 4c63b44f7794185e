/*
 * Parking card attached to a vehicle, covering its charge rule, status, validity window, assigned
 * space and the lots it may use. It implements Serializable without a serialVersionUID, so the
 * runtime derives one from the class shape and any field change alters it.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆的停车卡
 */
public class VehiclePark implements Serializable {
    private int vehicleId;//车辆id
    /**
     * A raw String; nothing here checks it against the three listed codes.
     */
    private String chargeRule;//PERIOD-月租 FIXED-固定车位 ADMIN-管理卡
    private int chargeRuleId;//收费规则id
    /**
     * Also a raw String, matched by value against NORMAL or OVERDUE.
     */
    private String status;//NORMAL-正常 OVERDUE-过期
    /**
     * Kept as unparsed strings, so comparing validity dates needs parsing first.
     */
    private String startDate;//有效期开始
    private String endDate;//有效期结束
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int parkingSpaceId;//车位id
    private String parkingName;//停车场名称
    private String parkingSpaceNo;//车位编号
    /**
     * May be null when unset. The getter hands back the same list, so changes made through it
     * alter this card.
     */
    private List<String> parkNames;//可停的停车场

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getChargeRule() {
        return chargeRule;
    }

    public void setChargeRule(String chargeRule) {
        this.chargeRule = chargeRule;
    }

    public int getChargeRuleId() {
        return chargeRuleId;
    }

    public void setChargeRuleId(int chargeRuleId) {
        this.chargeRuleId = chargeRuleId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public List<String> getParkNames() {
        return parkNames;
    }

    public void setParkNames(List<String> parkNames) {
        this.parkNames = parkNames;
    }
}
