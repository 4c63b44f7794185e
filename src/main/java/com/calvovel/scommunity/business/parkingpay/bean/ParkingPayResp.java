/*
 * Carries one row of the parking-payment vehicle list. ParkingPayApi.getParkingPayList casts the
 * server result to a List of these objects, and ChargeOrderContract's view receives that list
 * through showParkingPayList. The class holds only plain fields with getters and setters, so
 * nothing is checked or converted and a caller reads back exactly what was set. It has the same
 * identity and owner fields as Vehicle, plus licence image paths, audit fields and a payment
 * amount.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable, so Java serialization of this object also writes the nested VehiclePark
 * when it is non-null. That succeeds only if VehiclePark is serializable as well; otherwise
 * writing throws NotSerializableException.
 */
public class ParkingPayResp implements Serializable {
    /**
     * The int ids here and in estateCompanyId, communityId, householderId, createBy and updateBy
     * start at 0 when never set, so an unset id cannot be told apart from a real value of zero.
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
    private String driverLicenceImg;//车主身份证图片地址
    private String drivingLicenceImg;//行驶证图片地址
    /**
     * Both time fields are kept as raw strings and no format is parsed or checked here, so any
     * comparison or date arithmetic must parse them first.
     */
    private String createTime;//创建时间
    private String updateTime;//修改时间
    /**
     * A bare int with no meaning attached in this class; it is 0 when never set.
     */
    private int delStatus;//数据删除状态
    private int createBy;//创建人
    /**
     * BigDecimal keeps the amount exact, where a double could round a value such as 0.1. It is
     * null until set, and toString then prints payMoney=null.
     */
    private BigDecimal payMoney;//缴费金额
    private int updateBy;//修改人
    /**
     * May be null. toString then prints vehiclePark=null instead of throwing, because string
     * concatenation turns a null reference into the text null.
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

    public String getDriverLicenceImg() {
        return driverLicenceImg;
    }

    public void setDriverLicenceImg(String driverLicenceImg) {
        this.driverLicenceImg = driverLicenceImg;
    }

    public String getDrivingLicenceImg() {
        return drivingLicenceImg;
    }

    public void setDrivingLicenceImg(String drivingLicenceImg) {
        this.drivingLicenceImg = drivingLicenceImg;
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

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }

    public VehiclePark getVehiclePark() {
        return vehiclePark;
    }

    public void setVehiclePark(VehiclePark vehiclePark) {
        this.vehiclePark = vehiclePark;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with string fields wrapped in single quotes and
        // numbers and the BigDecimal printed bare. The nested VehiclePark is rendered by its own
        // toString.
        return "ParkingPayResp{" +
                "id=" + id +
                ", estateCompanyId=" + estateCompanyId +
                ", estateCompanyName='" + estateCompanyName + '\'' +
                ", communityId=" + communityId +
                ", communityName='" + communityName + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", householderId=" + householderId +
                ", driverName='" + driverName + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", driverLicenceImg='" + driverLicenceImg + '\'' +
                ", drivingLicenceImg='" + drivingLicenceImg + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", delStatus=" + delStatus +
                ", createBy=" + createBy +
                ", payMoney=" + payMoney +
                ", updateBy=" + updateBy +
                ", vehiclePark=" + vehiclePark +
                '}';
    }
}
