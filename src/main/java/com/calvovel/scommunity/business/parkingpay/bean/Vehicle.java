/*
 * Describes one vehicle together with its owner and its estate company and community.
 * VehicleDetailResp pairs one of these with a list of charge records. It has the same identity and
 * owner fields as ParkingPayResp but lacks the image paths, the audit fields and the payment
 * amount. Its setters do no validation, so callers get back whatever was stored.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

import java.io.Serializable;

/**
 * Serializable like the other beans. The nested VehiclePark must also be serializable whenever it
 * is non-null, or writing this object fails.
 */
public class Vehicle implements Serializable {
    /**
     * Numeric ids are 0 when never set, and the string fields and vehiclePark are null.
     */
    private int id;
    private int estateCompanyId;
    private String estateCompanyName;//物业公司名称
    private int communityId;
    private String communityName;//小区名称
    private String plateNumber;//车牌号
    private int householderId;//业主Id
    private String driverName;//车主姓名
    private String driverPhone;//车主电话
    /**
     * Uses the same nested type as ParkingPayResp. Null is allowed, and toString prints it as
     * null.
     */
    private VehiclePark vehiclePark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getHouseholderId() {
        return householderId;
    }

    public void setHouseholderId(int householderId) {
        this.householderId = householderId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public VehiclePark getVehiclePark() {
        return vehiclePark;
    }

    public void setVehiclePark(VehiclePark vehiclePark) {
        this.vehiclePark = vehiclePark;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order, with string fields in single quotes. The
        // nested VehiclePark supplies its own text through its toString.
        return "Vehicle{" +
                "id=" + id +
                ", estateCompanyId=" + estateCompanyId +
                ", estateCompanyName='" + estateCompanyName + '\'' +
                ", communityId=" + communityId +
                ", communityName='" + communityName + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", householderId=" + householderId +
                ", driverName='" + driverName + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", vehiclePark=" + vehiclePark +
                '}';
    }
}
